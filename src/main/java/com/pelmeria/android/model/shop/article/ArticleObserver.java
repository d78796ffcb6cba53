package com.pelmeria.android.model.shop.article;

/**
 * Receives an article once it is loaded, or the reason why it could not be.
 */
public interface ArticleObserver {

    void onArticleUpdated(Article article);

    /**
     * Failure carries the article id, since no Article could be built.
     */
    void onArticleUnavailable(int articleId, int state, int error);
}
