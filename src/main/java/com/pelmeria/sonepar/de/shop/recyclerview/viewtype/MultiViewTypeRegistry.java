/*
 * Maps integer view types to item classes, filled through addViewType before the adapter asks for
 * them. getClass refuses any type that was never added, so every view type the models use must be
 * registered first.
 */
package com.pelmeria.sonepar.de.shop.recyclerview.viewtype;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;

import org.apache.commons.lang.IntHashMap;

public class MultiViewTypeRegistry implements ViewTypeRegistry {

    private IntHashMap<Class<? extends RecyclerViewItem>> _itemViewTypeToClass;

    public MultiViewTypeRegistry() {
        _itemViewTypeToClass = new IntHashMap<>();
    }

    public void addViewType(int itemViewType, Class<? extends RecyclerViewItem> viewTypeClass) {
        // A second class added for the same type replaces the first.
        _itemViewTypeToClass.put(itemViewType, viewTypeClass);
    }

    @Override
    public Class<? extends RecyclerViewItem> getClass(int itemViewType) {
        Class<? extends RecyclerViewItem> viewTypeClass = _itemViewTypeToClass.get(itemViewType);
        // An unknown type fails here with a clear message instead of passing null on to the
        // adapter's factory call.
        if (viewTypeClass == null) {
            throw new IllegalArgumentException("Can't find view type for " + itemViewType);
        }
        return viewTypeClass;
    }
}
