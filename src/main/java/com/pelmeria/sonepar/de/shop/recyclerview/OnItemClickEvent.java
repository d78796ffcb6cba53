/*
 * Carries a clicked model and its adapter position to the event handler. The model is whatever the
 * sender passed and may be null.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import com.pelmeria.android.event.Event;

public class OnItemClickEvent implements Event {

    private Object _model;
    private int _position;

    public OnItemClickEvent(Object model, int position) {
        _model = model;
        _position = position;
    }

    public Object getModel() {
        return _model;
    }

    public int getPosition() {
        return _position;
    }
}
