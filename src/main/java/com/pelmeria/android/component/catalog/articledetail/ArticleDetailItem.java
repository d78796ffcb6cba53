/*
 * Wraps one article in a list row that is not enabled and whose view comes from a catalog cell.
 * The constructor stores the article, the event handler and the tracking values, then calls init.
 * init hands those values to a catalog cell factory, asks it for a view type that fits the
 * article, creates that cell, takes its view as the row view and fills the cell with the article.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleDetailItem extends ListItem {

    protected TrackCategory _trackCategory;
    protected TrackContext	_trackContext;

    protected Cell       _cell;
    protected Article    _article;
    protected EventHandler _eventHandler;

    public ArticleDetailItem(
            Context context,
            Article article,
            EventHandler eventHandler,
            TrackCategory trackCategory,
            TrackContext trackContext) {

        super(context);

        _article = article;
        _eventHandler = eventHandler;
        _trackCategory = trackCategory;
        _trackContext = trackContext;

        // init reads every field set above, so it must stay the last step. A subclass override of
        // init runs before that subclass's own field initializers, as with any overridable call
        // made from a constructor.
        init();
    }

    @Override
    public boolean isEnabled() {
        // Always reports false, so the row is marked as not enabled.
        return false;
    }

    protected void init() {

        // The factory needs init with the context and the handler before it is asked for a view
        // type or a cell.
        CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class,_context);
        cellFactory.init(_context,_eventHandler);
        // article detail list type
        cellFactory.setListType(1);
        cellFactory.setTrackInfo(_trackCategory, _trackContext);
        // get view type
        int viewType = cellFactory.getItemViewType(_article);
        // create matching cell
        _cell = cellFactory.createCell(viewType);
        // get received view
        _view = _cell.getView();
        // fill the cell with the product data
        _cell.setCellModel(_article);
    }

}
