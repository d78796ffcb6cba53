/*
 * Builds and handles the options menu of the article detail screen, which has a favorite toggle
 * and an export entry. The setters store the track context, the event handler and the two
 * observables. onPrepareOptionsMenu adds items based on configuration and on which observables are
 * set. It also creates the favorite controller, so toggling depends on that preparation having
 * run. onOptionsItemSelected sends the favorite id to that controller and the export id to an
 * export dialog built from the current models.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ArticleDetailMenu.class)
public class DefaultArticleDetailMenu implements ArticleDetailMenu {

    /**
     * These ids are used both to add the items and to route selections, so they must stay
     * distinct.
     */
    protected static final int MENU_FAVORITES = 100;
    protected static final int MENU_EXPORT    = 101;


    private ArticleDetail.Observable _articleDetailObservable;
    private Article.Observable _articleObservable;
    private TrackContext _trackContext;
    private FavoriteMenuItemController _favoriteMenuItemController;

    private EventHandler _eventHandler;

    @Inject private ComponentFactory _factory;
    @Inject private Context _context;

    @Override
    public void setTrackContext(@Nullable TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch(menuItem.getItemId()) {
            case MENU_FAVORITES:
                toggleFavorite();
                break;
            case MENU_EXPORT:
                showExportDialog();
                break;
            default:
                // Unknown ids fail in debug builds and return false, which tells Android the
                // selection was not handled here.
                IfxAssert.debugFail("invalid item id: " + menuItem.getItemId());
                return false;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        App app = App.getInstance();

        if (app.getConfigBool(R.bool.useFavoriteList)) {

            // Each preparation creates a new controller that replaces the previous one. The item
            // starts with an empty title and is handed to the controller.
            MenuItem menuItem = menu.add(Menu.NONE, MENU_FAVORITES, Menu.NONE, "");
            // When favorites are enabled, setArticle must have supplied a non-null observable
            // before the menu is prepared.
            int productId = _articleObservable.getArticleId();
            _favoriteMenuItemController = new FavoriteMenuItemController(_context,productId,_trackContext,menuItem);

            MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        // Export is offered only when both observables are set, because showExportDialog reads a
        // model from each.
        if (_articleDetailObservable != null && _articleObservable != null) {
            MenuItem item = menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.export).setIcon(R.drawable.ic_btn_export_dark);
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public void setArticle(@Nullable Article.Observable articleObservable) {
        _articleObservable = articleObservable;
    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetail.Observable articleDetailObservable) {
        _articleDetailObservable = articleDetailObservable;
    }

    protected void toggleFavorite() {
        _favoriteMenuItemController.toggleFavorite();
    }

    private void showExportDialog() {

        // The models are read when the item is selected, so the dialog gets the current article
        // and detail.
        Article article = _articleObservable.getModel();
        ArticleDetail articleDetail = _articleDetailObservable.getModel();

        // The dialog comes from the injected factory. Its event handler may be null, since the
        // setter accepts null.
        ArticleExportDialog dialog = _factory.create(ArticleExportDialog.class);
        dialog.setEventHandler(_eventHandler);
        dialog.setArticle(article);
        dialog.setArticleDetail(articleDetail);
        dialog.show();
    }
}
