/*
 * Default component-factory product that builds an AttributeSearch set to ignore the locked,
 * sort-rank, article-parents and department-parents attribute IDs, with other builder settings
 * left at their defaults.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AttributeSearchFactory.class)
public class DefaultAttributeSearchFactory implements AttributeSearchFactory {

    @Override
    public AttributeSearch createAttributeSearch() {

        AttributeSearch.Builder builder = new AttributeSearch.Builder();
        builder.setIgnoredAttributeIds(new int[] { AttributeId.LOCKED_ATTRIBUTE_ID, AttributeId.SORT_RANK_ATTRIBUTE_ID,
                AttributeId.ARTICLE_PARENTS_ATTRIBUTE_ID, AttributeId.DEPARTMENT_PARENTS_ATTRIBUTE_ID });

        return builder.build();
    }

}
