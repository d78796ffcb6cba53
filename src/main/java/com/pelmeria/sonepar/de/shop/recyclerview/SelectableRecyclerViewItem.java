/*
 * Row item that also receives the selection model of the row it is bound to.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import com.pelmeria.android.model.selection.SelectionModel;

public interface SelectableRecyclerViewItem<T> extends RecyclerViewItem<T> {
    void setSelectionModel(SelectionModel<T> selectionModel);
}
