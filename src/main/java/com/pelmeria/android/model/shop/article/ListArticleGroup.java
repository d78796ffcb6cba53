/*
 * Article group whose articles come from a fixed id list held by the resource instance.
 * loadArticles gets an observable for each id through Article.load and sets them on the list it is
 * given.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class ListArticleGroup extends ArticleGroup {
    @Override
    public com.pelmeria.android.resources.article.ListArticleGroup getInstance() {
        // The cast throws ClassCastException unless the base instance is the resource-layer
        // ListArticleGroup.
        return (com.pelmeria.android.resources.article.ListArticleGroup) super.getInstance();
    }

    @Override
    public String getName() {
        return getInstance().getName();
    }

    @Override
    protected void loadArticles(ResourceModelEntityList<Article> articleList) {
        int[] ids = getArticleIds();
        List<Article.Observable> observables = Article.load(ids);
        articleList.setEntitiesObservables(observables);
    }

    public int[] getArticleIds() {
        return getInstance().getArticleIds();
    }
}
