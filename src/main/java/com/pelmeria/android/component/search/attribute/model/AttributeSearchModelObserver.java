package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute search model changed: its attributes, text or results.
 */
public interface AttributeSearchModelObserver {

    /**
     * Gets the changed model itself, so observers can read its new state.
     */
    void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel);
}
