/*
 * Contract for creating the AttributeSearch that AttributeSearchModel obtains through the
 * component factory.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AttributeSearchFactory {

    public AttributeSearch createAttributeSearch();
}
