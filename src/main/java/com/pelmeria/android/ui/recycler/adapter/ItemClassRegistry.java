/*
 * Maps an item view type number to the Item class that renders it.
 */
package com.pelmeria.android.ui.recycler.adapter;

import com.pelmeria.android.ui.recycler.Item;

public interface ItemClassRegistry {

    Class<? extends Item> getItemClass(int itemType);
}
