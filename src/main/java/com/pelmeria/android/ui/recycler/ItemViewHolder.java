/*
 * Holds one Item's view for a RecyclerView. It turns clicks and long clicks on that view into
 * ItemClickEvent and ItemLongClickEvent objects, each carrying the current model and adapter
 * position, and sends them to an event handler.
 */
package com.pelmeria.android.ui.recycler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;

public class ItemViewHolder<T extends ItemModel>
        extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener
{
    @NonNull private Item <T> _item;
    private T _model;
    private EventHandler _eventHandler;

    public ItemViewHolder(
            @NonNull Item <T> item, @Nullable EventHandler eventHandler)
    {
        super(item.getView());
        _item = item;
        _eventHandler = eventHandler;
        // Listeners are attached only when a handler is given, and the handler is never
        // reassigned, so onClick and onLongClick never run with a null one.
        if (_eventHandler != null)
        {
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        _eventHandler.handleEvent(new ItemClickEvent(_model, getAdapterPosition()));
    }

    @Override
    public boolean onLongClick(View v)
    {
        // The handler's result tells the view whether the long click was consumed.
        return _eventHandler.handleEvent(
                new ItemLongClickEvent(_model, getAdapterPosition()));
    }

    public void setModel(T model)
    {
        _model = model;
        _item.setModel(_model);
    }
}
