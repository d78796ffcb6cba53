/*
 * Builds the AttributeSearch for the commerce/wholesale/de product path, with articles sorted by
 * the rank strategy and a fixed set of attribute ids ignored.
 */
package com.pelmeria.sonepar.de.component.search.attribute.model;

import com.pelmeria.android.component.search.attribute.model.AttributeSearch;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchFactory;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortRankStrategy;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = AttributeSearchFactory.class)
public class SoneparDEAttributeSearchFactory implements AttributeSearchFactory {

    @Override
    public AttributeSearch createAttributeSearch() {
        // Each call creates a new builder and a new id array, so nothing set here is shared
        // between calls.
        AttributeSearch.Builder builder = new AttributeSearch.Builder();
        builder.setSortArticlesStrategy(new AttributeSearchSortRankStrategy());
        builder.setIgnoredAttributeIds(new int[] {
            4097, 4096, 1, 0
        });
        return builder.build();
    }
}
