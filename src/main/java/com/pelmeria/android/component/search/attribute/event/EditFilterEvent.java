/*
 * Event pairing a search model with the single attribute to be edited; both references are kept
 * exactly as passed, and toString includes the attribute's own text for logging.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class EditFilterEvent implements Event {

    public EditFilterEvent(AttributeSearchModel attributeSearchModel, Attribute attribute) {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" when no attribute was given, so logging this event
        // cannot throw here.
        return "EditFilterEvent: attribute=" + _attribute;
    }

    public Attribute getAttribute() {
        return _attribute;
    }

    public AttributeSearchModel getAttributeSearchModel() {
        return _attributeSearchModel;
    }

    private AttributeSearchModel _attributeSearchModel;
    private Attribute _attribute;
}
