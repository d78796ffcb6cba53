/*
 * Declares a dialog of article actions: callers set an event handler, the article, its detail and
 * whether to hide sharing, then call show to display it.
 */
package com.pelmeria.android.component.catalog.export;

import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleExportDialog {
    void setEventHandler(@Nullable EventHandler eventHandler);
    void setArticle(@Nullable Article article);
    void setArticleDetail(@Nullable ArticleDetail articleDetail);
    void setHideShareOption(boolean hideShareOption);

    void show();
}
