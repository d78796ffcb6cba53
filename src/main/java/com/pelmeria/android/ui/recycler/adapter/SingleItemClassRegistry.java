/*
 * Maps every item type to the one Item class given at construction, so every row uses the same
 * Item class.
 */
package com.pelmeria.android.ui.recycler.adapter;

import com.pelmeria.android.ui.recycler.Item;

public class SingleItemClassRegistry implements ItemClassRegistry {

    private Class<? extends Item> _itemClass;

    public SingleItemClassRegistry(Class<? extends Item> itemClass) {
        _itemClass = itemClass;
    }

    @Override
    public Class<? extends Item> getItemClass(int itemType) {
        return _itemClass;
    }
}
