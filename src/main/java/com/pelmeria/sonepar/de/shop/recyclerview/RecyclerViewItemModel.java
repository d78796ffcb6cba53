/*
 * Wraps one row's view model together with the view type the adapter uses to pick an item class.
 * It also holds an optional selection model that is handed to selectable items. Instances are
 * created only through the static from factories, and the view type can't change afterwards.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import com.pelmeria.android.model.selection.SelectionModel;

public final class RecyclerViewItemModel<T> {

    /**
     * Used by from(model) when no type is given. This is enough with SingleViewTypeRegistry, which
     * ignores the type.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    private T _model;
    private int _itemViewType;

    /**
     * Stays null until setSelectionModel is called, and hasSelectionModel reports which case
     * holds.
     */
    private SelectionModel<T> _selectionModel;

    private RecyclerViewItemModel(T model, int itemViewType) {
        _model = model;
        _itemViewType = itemViewType;
    }

    public static <V> RecyclerViewItemModel<V> from(V model, int itemViewType) {
        return new RecyclerViewItemModel<>(model, itemViewType);
    }
    public static <V> RecyclerViewItemModel<V> from(V model) {
        return from(model, DEFAULT_VIEW_TYPE);
    }

    public boolean hasSelectionModel() { return _selectionModel != null; }

    public SelectionModel<T> getSelectionModel() {
        return _selectionModel;
    }

    public void setSelectionModel(SelectionModel<T> selectionModel) {
        _selectionModel = selectionModel;
    }

    public T getViewModel() {
        return _model;
    }
    public int getItemViewType() {
        return _itemViewType;
    }
}
