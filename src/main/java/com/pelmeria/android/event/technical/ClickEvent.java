package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.ItemModel;

/**
 * Click event base class
 */
abstract class ClickEvent implements Event {

    /**
     * The clicked item model
     */
    private ItemModel _model;

    /**
     * The position of the clicked item
     */
    private int _position;

    /**
     * Constructor
     *
     * @param model
     * 			The clicked item model
     * @param position
     * 			The position of the clicked item
     */
    public ClickEvent(ItemModel model, int position) {
        // Model and position are stored as given, with no null or range check.
        _model = model;
        _position = position;
    }

    /**
     * @return the model
     */
    public ItemModel getModel() { return _model; }

    /**
     * @return the position
     */
    public int getPosition() { return _position; }
}
