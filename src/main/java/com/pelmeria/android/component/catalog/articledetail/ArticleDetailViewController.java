package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * contract for article details view controller components
 */
@ProductId
public interface ArticleDetailViewController extends ViewController {

    /**
     * Intent extra keys; the values are part of the contract between screens, so renaming them
     * breaks callers that pass the extras.
     */
    String EXTRA_ARTICLE_ID       = "articleId";
    String EXTRA_TRACK_CONTEXT    = "trackContext";

    /**
     * @return article id
     */
    Integer getArticleId();

    /**
     * @return article
     */
    Article getArticle();

}
