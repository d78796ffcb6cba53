/*
 * Shows an article's availability in a list row by delegating view and enabled state to an
 * ArticleAvailabilityController created through Factory. The item observes the article; each
 * article update redraws the row and starts a new stock load, which the item then observes as
 * well. Stock updates store the stock and redraw, while an unavailable stock redraws with the
 * stock last held, which may still be null. A click on an unlocked article sends an
 * OpenAvailabilityEvent carrying the tracking context.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.ArticleAvailabilityController;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleAvailabilityItem extends ListItem implements ArticleObserver, StockObserver {
    // --------------------------------------------------------------------------------------------
    //
    // Members
    //
    // --------------------------------------------------------------------------------------------

    protected Article _article;
    protected EventHandler _eventHandler;
    protected Stock _stock;
    private StockLoader _stockLoader;
    protected ViewController _viewController;
    protected TrackContext _trackContext;
    protected ArticleAvailabilityController _availabilityController;

    // --------------------------------------------------------------------------------------------
    //
    // Lifecycle
    //
    // --------------------------------------------------------------------------------------------

    public ArticleAvailabilityItem(final Context context, final EventHandler eventHandler, final ViewController viewController,
                                   final Article article, final TrackContext trackContext) {
        super(context);

        _article = article;
        _eventHandler = eventHandler;
        _viewController = viewController;
        _trackContext = trackContext;

        _availabilityController = Factory.instance.create(ArticleAvailabilityController.class, context);
        // The row's view is the controller's cell root, so the controller owns the layout that
        // updateView fills.
        _view = _availabilityController.getCell().getRoot();

        // Registered last, after the controller and view exist, because onArticleUpdated uses
        // both.
        _article.addObserver(this, true);
    }

    @Override
    public boolean isEnabled() {
        return _availabilityController.isEnabled();
    }

    // --------------------------------------------------------------------------------------------
    //
    // ArticleObserver implementation
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public void onArticleUnavailable(final int articleId, final int state, final int error) {
        // nop
    }

    @Override
    public void onArticleUpdated(final Article article) {
        updateView();
        loadStock(article);
    }

    // --------------------------------------------------------------------------------------------
    //
    // About StockObserver
    //
    // --------------------------------------------------------------------------------------------

    @Override
    public void onStockUnavailable(final int stockId, final int state, final int error) {
        updateView();
    }

    @Override
    public void onStockUpdated(final Stock stock) {
        _stock = stock;
        updateView();
    }

    // --------------------------------------------------------------------------------------------
    //
    // About ListItem
    //
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onClick() {
        if (!_article.isLocked()) {
            // The article id serves as the stock id, matching loadStock.
            final int stockId = _article.getArticleId();
            final OpenAvailabilityEvent event = new OpenAvailabilityEvent(stockId, _view);
            event.setTrackContext(_trackContext);
            _eventHandler.handleEvent(event);
        }
    }

    /**
     * Each call builds a new ARTICLE_DETAIL loader, replaces the one held before, and subscribes
     * to the observable returned by loadStock.
     */
    protected void loadStock(final Article article) {
        final int stockId = article.getArticleId();
        final StockLoaderFactory stockLoaderFactory = Factory.instance.create(StockLoaderFactory.class, _context);
        _stockLoader = stockLoaderFactory.createStockLoader(stockId, StockLoaderType.ARTICLE_DETAIL);
        _stockLoader.loadStock().addObserver(this, true);
    }

    /**
     * Updates the view and the content
     */
    protected void updateView() {
        // _stock is null until the first stock update, which the controller must accept.
        _availabilityController.updateView(_article, _stock);
    }
}
