/*
 * Event carrying the search model at the start of filtering; it stores the model reference given
 * at construction and returns it unchanged, and toString is a fixed label.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class StartFilterEvent implements Event {

    public StartFilterEvent(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public String toString() {
        return "StartFilterEvent";
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    private AttributeSearchModel _attributeSearchModel;
}
