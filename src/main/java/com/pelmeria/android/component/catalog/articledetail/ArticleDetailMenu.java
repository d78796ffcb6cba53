package com.pelmeria.android.component.catalog.articledetail;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The ArticleDetailMenu is the options menu of the article detail screen.
 */
@ProductId
public interface ArticleDetailMenu extends OptionsMenuController {

    /**
     * sets the track context to be used when displaying the options menu
     *
     * @param trackContext track context
     */
    void setTrackContext(@Nullable TrackContext trackContext);

    /**
     * sets the event handler
     *
     * @param eventHandler event handler
     */
    void setEventHandler(@Nullable EventHandler eventHandler);

    /**
     * sets the article observable used by the favorites and export menu items
     *
     * @param articleObservable the article observable
     */
    void setArticle(@Nullable Article.Observable articleObservable);

    /**
     * sets the observable to be used in while exporting an article
     *
     * @param articleDetailObservable the detail observable
     */
    void setArticleDetail(@Nullable ArticleDetail.Observable articleDetailObservable);
}
