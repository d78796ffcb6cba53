package com.pelmeria.android.event.technical;

import com.pelmeria.android.ui.recycler.ItemModel;

/**
 * Item click event
 */
public class ItemClickEvent extends ClickEvent {

    /**
     * Constructor
     *
     * @param model
     * 			The clicked item model
     * @param position
     * 			The position of the clicked item
     */
    public ItemClickEvent(ItemModel model, int position) {
        // Passes both values straight to ClickEvent without changing them.
        super(model,position);
    }
}
