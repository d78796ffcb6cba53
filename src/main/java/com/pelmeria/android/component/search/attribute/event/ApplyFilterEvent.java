/*
 * Event carrying the search model whose filters are to be applied; it stores the model reference
 * given at construction and returns it unchanged, and its toString is a fixed label.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class ApplyFilterEvent implements Event {

    public ApplyFilterEvent(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public String toString() {
        return "ApplyFilterEvent";
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    private AttributeSearchModel _attributeSearchModel;
}
