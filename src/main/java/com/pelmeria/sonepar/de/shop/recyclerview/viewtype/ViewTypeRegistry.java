/*
 * Resolves a view type number to the RecyclerViewItem class that renders it.
 */
package com.pelmeria.sonepar.de.shop.recyclerview.viewtype;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;

public interface ViewTypeRegistry {
    Class<? extends RecyclerViewItem> getClass(int itemViewType);
}
