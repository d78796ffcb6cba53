/*
 * Tablet article detail menu for this product path that does nothing: every setter ignores its
 * argument, no menu items are added and no selection is handled.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail;

import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.articledetail.WHArticleDetailMenu;

/**
 * The TABLET qualifier ties this product to the tablet variant of WHArticleDetailMenu.
 */
@Product(path = "commerce/wholesale/de", productId = WHArticleDetailMenu.class, qualifier="TABLET")
public class SODETabletArticleDetailMenu implements  WHArticleDetailMenu {
    @Override
    public void setOpenedFromPdfCatalog(boolean openedFromPdfCatalog) {

    }

    @Override
    public void setArticle(@Nullable Article.Observable articleObservable) {

    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetail.Observable articleDetailObservable) {

    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {

    }

    @Override
    public void setTrackContext(@Nullable TrackContext trackContext) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // False tells Android the selection was not consumed here, so other handlers get it.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // True keeps the options menu displayable even though nothing is added to it.
        return true;
    }

    @Override
    public void setToolbar(@Nullable Toolbar toolbar) {

    }
}
