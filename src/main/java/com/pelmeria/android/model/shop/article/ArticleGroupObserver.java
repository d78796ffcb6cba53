package com.pelmeria.android.model.shop.article;

/**
 * Receives an article group once it is loaded, or the reason why it could not be.
 */
public interface ArticleGroupObserver {

    void onArticleGroupUpdated(ArticleGroup articleGroup);

    /**
     * Failure carries the group id, as no ArticleGroup object exists to pass.
     */
    void onArticleGroupUnavailable(int articleGroupId, int state, int error);
}
