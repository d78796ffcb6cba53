/*
 * Article group whose members are found by an attribute search instead of a stored id list.
 * loadArticles builds a query that collects the values of the instance's attribute id and runs it
 * on the shared serial executor. When the result reaches the listener, articles are loaded for the
 * collected values and set on the list passed in. The list is therefore filled only from that
 * callback, not directly by loadArticles.
 */
package com.pelmeria.android.model.shop.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.attribute.model.SerialQueryExecutor;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.List;

public class SearchArticleGroup extends ArticleGroup {
    private static final boolean LOG_DEBUG = false;

    @Override
    public com.pelmeria.android.resources.article.SearchArticleGroup getInstance() {
        return (com.pelmeria.android.resources.article.SearchArticleGroup) super.getInstance();
    }

    @Override
    protected void loadArticles(ResourceModelEntityList<Article> articleList) {
        final AttributeSearchQuery query = new AttributeSearchQuery(3);

        query.setCountOccurrences(true);

        // Gib an, dass die Werte dieses Attributs gesammelt werden sollen.
        int attributeId = getAttributeId();
        query.setCollectAttributeValues(attributeId);

        // Führe die Suchanfrage aus.
        SerialQueryExecutor executor = SerialQueryExecutor.getInstance();
        
        // The listener captures attributeId and articleList. Callers should not rely on the list
        // holding entities as soon as loadArticles returns.
        executor.executeAttributeSearch(query, new AttributeSearchResultListener() {
            @Override
            public void attributeSearchFinished(@NonNull AttributeSearchResult result) {
                // Frage die gesammelten Werte des Attributs ab.
                AttributeValues attributeValues = result.getValues(attributeId);
                // A null result or values of any other type fail this check. Nothing is then set,
                // and the list keeps whatever it held before.
                if(attributeValues instanceof CountedValues)
                {
                    CountedValues countedValues = (CountedValues)attributeValues;
                    // Frage die Artikel-IDs ab.
                    int[] articleIds = countedValues.getValues();

                    List<Article.Observable> observables = Article.load(articleIds);

                    articleList.setEntitiesObservables(observables);
                }
            }
        });
    }

    private int getAttributeId() {
        return getInstance().getAttributeId();
    }

    private int getAttributeValue() {
        return getInstance().getAttributeValue();
    }
}
