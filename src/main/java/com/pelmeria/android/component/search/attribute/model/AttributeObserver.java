package com.pelmeria.android.component.search.attribute.model;

/**
 * Told when an attribute, such as its values or selection, changed.
 */
public interface AttributeObserver {

    /**
     * Gets the attribute that changed, so one observer can serve several attributes.
     */
    void onAttributeUpdated(Attribute attribute);
}
