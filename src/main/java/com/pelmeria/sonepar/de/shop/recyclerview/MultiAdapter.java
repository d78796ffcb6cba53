/*
 * Drives a RecyclerView whose rows can have different layouts. Each model carries a view type, the
 * registry maps that type to an item class, and a new item of that class is wrapped in a
 * MultiViewHolder. Binding hands the model at a position to its holder. The event handler given at
 * construction may be null. It is passed to every created holder and to items that implement
 * EventSender, so row clicks reach it as OnItemClickEvent. setEntities replaces the whole list and
 * redraws it.
 */
package com.pelmeria.sonepar.de.shop.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.de.shop.recyclerview.viewtype.ViewTypeRegistry;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class MultiAdapter extends RecyclerView.Adapter<MultiViewHolder<?>> implements OnItemClickListener {

    private ViewTypeRegistry _viewTypeRegistry;
    /**
     * RecyclerView positions index into this private copy. It starts empty rather than null, so
     * getItemCount is zero before setEntities is called.
     */
    private List<RecyclerViewItemModel<?>> _entities;
    private Context _context;
    private EventHandler _eventHandler;

    public MultiAdapter(Context context, ViewTypeRegistry viewTypeRegistry) {
        this(context, viewTypeRegistry, null);
    }

    public MultiAdapter(Context context, ViewTypeRegistry viewTypeRegistry, @Nullable EventHandler eventHandler) {
        _viewTypeRegistry = viewTypeRegistry;
        _context = context;
        _entities = new ArrayList<>();
        _eventHandler = eventHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the model itself, and RecyclerView passes the same number to
        // onCreateViewHolder. For example, a model built with from(x, 2) yields 2.
        RecyclerViewItemModel<?> model = _entities.get(position);
        return model.getItemViewType();
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With MultiViewTypeRegistry, a type that was never registered throws
        // IllegalArgumentException here. SingleViewTypeRegistry returns its one class for any
        // type.
        @SuppressWarnings("unchecked")
        Class<? extends RecyclerViewItem> itemClass = _viewTypeRegistry.getClass(viewType);

        @SuppressWarnings("unchecked")
        RecyclerViewItem<?> recyclerViewItem = Factory.instance.create(itemClass, _context);

        // Only items that implement EventSender get the handler. It is null when the two-argument
        // constructor was used.
        if (recyclerViewItem instanceof EventSender) {
            ((EventSender) recyclerViewItem).setEventHandler(_eventHandler);
        }

        return new MultiViewHolder(recyclerViewItem, _eventHandler);
    }

    @Override
    public void onBindViewHolder(MultiViewHolder<?> holder, int position) {
        RecyclerViewItemModel<?> itemModel = _entities.get(position);
        holder.setViewModel(itemModel);
    }

    @Override
    public int getItemCount() {
        return _entities.size();
    }

    @Override
    public void onItemClicked(View view, Object model, int position) {
        // With no handler, clicks routed here are dropped without any event.
        if (_eventHandler != null)
            _eventHandler.handleEvent(new OnItemClickEvent(model, position));
    }

    public void setEntities(List<RecyclerViewItemModel<?>> entities) {
        // Because the list is copied, later changes to the caller's list don't reach the adapter
        // until setEntities is called again. notifyDataSetChanged then rebinds every row.
        _entities = new ArrayList<>(entities);
        notifyDataSetChanged();
    }
}
