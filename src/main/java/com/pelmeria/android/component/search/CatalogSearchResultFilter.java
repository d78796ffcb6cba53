/*
 * Checks models against a search result by a linear pass over the result's id arrays, one pass per
 * call; a result lacking an array matches nothing of that kind.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

/**
 * Lets through the articles and departments of a catalog search result; other models never
 * match.
 */
public class CatalogSearchResultFilter implements Filter<ResourceModel<?>> {

    private CatalogSearchResult _result;

    public CatalogSearchResultFilter(CatalogSearchResult result) {
        _result = result;
    }

    @Override
    public boolean matches(ResourceModel<?> model) {
        boolean matches = false;
        if (model instanceof Article) {
            // Article and department ids are looked up in separate arrays, so an article whose id
            // equals a found department's id does not match.
            matches = _result.containsArticle(((Article) model).getArticleId());
        } else if (model instanceof Department) {
            matches = _result.containsDepartment(((Department) model).getDepartmentId());
        }
        return matches;
    }
}
