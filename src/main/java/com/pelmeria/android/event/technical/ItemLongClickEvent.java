package com.pelmeria.android.event.technical;

import com.pelmeria.android.ui.recycler.ItemModel;

/**
 * Item long click event
 */
public class ItemLongClickEvent extends ClickEvent {

    /**
     * Constructor
     *
     * @param model
     * 			The clicked item model
     * @param position
     * 			The position of the clicked item
     */
    public ItemLongClickEvent(ItemModel model, int position) {
        // Only the type differs from ItemClickEvent, so handlers tell a long click from a short
        // one by instanceof.
        super(model,position);
    }
}
