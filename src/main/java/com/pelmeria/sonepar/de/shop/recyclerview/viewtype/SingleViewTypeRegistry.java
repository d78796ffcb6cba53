/*
 * Returns the one class given at construction for every view type. All rows therefore use the same
 * item class, whatever type their models carry.
 */
package com.pelmeria.sonepar.de.shop.recyclerview.viewtype;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;

public class SingleViewTypeRegistry implements ViewTypeRegistry {

    private Class<? extends RecyclerViewItem> _singleTypeClass;

    public SingleViewTypeRegistry(Class<? extends RecyclerViewItem> singleTypeClass) {
        _singleTypeClass = singleTypeClass;
    }

    @Override
    public Class<? extends RecyclerViewItem> getClass(int itemViewType) {
        return _singleTypeClass;
    }
}
