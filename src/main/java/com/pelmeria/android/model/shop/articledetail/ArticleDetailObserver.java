package com.pelmeria.android.model.shop.articledetail;

/**
 * Receives the detail of an article once it is loaded, or the reason why it could not be.
 */
public interface ArticleDetailObserver {

    void onArticleDetailUpdated(ArticleDetail articleDetail);

    /**
     * Keyed by the article id, as a missing detail has no object.
     */
    void onArticleDetailUnavailable(int articleId, int state, int error);
}
