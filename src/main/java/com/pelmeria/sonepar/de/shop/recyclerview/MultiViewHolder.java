/*
 * Holds one RecyclerViewItem, using the root of its ComponentUI as the row view, and keeps the
 * RecyclerViewItemModel last bound to it. A click on the row posts an OnItemClickEvent with that
 * model and the holder's adapter position.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.event.handler.EventHandler;

public class MultiViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    @NonNull
    private RecyclerViewItem<T> _item;
    private EventHandler _eventHandler;
    private RecyclerViewItemModel<T> _model;

    public MultiViewHolder(@NonNull RecyclerViewItem<T> item, @Nullable EventHandler eventHandler) {
        super(item.getView().getRoot());
        _item = item;
        _eventHandler = eventHandler;
        // Registered in the constructor, so every row is clickable even when no handler exists.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (_eventHandler != null)
            _eventHandler.handleEvent(new OnItemClickEvent(_model, getAdapterPosition()));
    }

    void setViewModel(RecyclerViewItemModel model) {
        _model = model;
        // The cast is unchecked, so the model's view model must match the type the registered item
        // class expects.
        _item.setViewModel((T) model.getViewModel());

        // Selectable items also get the row's selection model. It is null unless setSelectionModel
        // was called on that model.
        if (_item instanceof SelectableRecyclerViewItem) {
            ((SelectableRecyclerViewItem) _item).setSelectionModel(model.getSelectionModel());
        }
    }
}
