/*
 * Feeds a RecyclerView from a list of ItemModel objects. Each model's item type becomes the view
 * type, the ItemClassRegistry maps that type to an Item class, Factory builds the Item with the
 * stored Context, and an ItemViewHolder wraps it together with the EventHandler. Binding hands the
 * model at each position to its holder. The setters request a full refresh so that visible rows
 * pick up the change.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.ui.recycler.ItemViewHolder;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder<ItemModel>> {

    /**
     * setModels replaces this wholesale and keeps the caller's list itself, so the adapter reads
     * whatever that list holds at bind time.
     */
    @NonNull
    protected List<ItemModel> _models = new ArrayList<>();

    @NonNull
    private Context _context;

    @Nullable
    private ItemClassRegistry _itemClassRegistry;

    @Nullable
    private EventHandler _eventHandler;

    /**
     * Leaves the registry and handler null; setItemClassRegistry must be called before the
     * RecyclerView asks for a view holder, or onCreateViewHolder throws.
     */
    public RecyclerAdapter(@NonNull Context context) {
        this(context, null, null);
    }

    public RecyclerAdapter(@NonNull Context context, @Nullable ItemClassRegistry itemClassRegistry, @Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
        _context = context;
        _itemClassRegistry = itemClassRegistry;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemModel> holder, int position) {

        // A position outside the list leaves the holder with its previous model instead of
        // failing.
        if (position >= 0 && position < _models.size()) {
            ItemModel itemModel = _models.get(position);
            holder.setModel(itemModel);
        }
    }


    @Override
    public int getItemCount() {
        return _models.size();
    }

    @Override
    public int getItemViewType(int position) {

        // -1 is returned for positions outside the list, and onCreateViewHolder passes it
        // unchanged to the registry.
        int itemType = -1;

        if (position >= 0 && position < _models.size()) {
            ItemModel itemModel = _models.get(position);
            itemType = itemModel.getItemType();
        }

        return itemType;
    }


    @Override
    public ItemViewHolder<ItemModel> onCreateViewHolder(ViewGroup parent, int viewType) {

        if (_itemClassRegistry == null) {
            throw new IllegalStateException("ItemClassRegistry missing in RecyclerAdapter");
        }

        // Each view type can have its own Item class; for example, a model whose item type is 2
        // leads to getItemClass(2).
        Class<? extends Item> itemClass = _itemClassRegistry.getItemClass(viewType);
        Item<ItemModel> item = Factory.instance.create(itemClass, _context);

        // The EventHandler may still be null here when none was given.
        return new ItemViewHolder<>(item, _eventHandler);
    }

    public void setItemClassRegistry(@NonNull ItemClassRegistry itemClassRegistry) {
        _itemClassRegistry = itemClassRegistry;
        // Rows already shown were built with the old registry, so a refresh is requested; with no
        // rows there is nothing to redraw.
        notifyIfModelsNotEmpty();
    }

    public void setEventHandler(@Nullable EventHandler eventHandler){
        _eventHandler = eventHandler;
        notifyIfModelsNotEmpty();
    }

    public void setModels(@NonNull List<ItemModel> models) {
        _models = models;
        // Refreshes even when the new list is empty, so rows from the old list disappear.
        notifyDataSetChanged();
    }

    private void notifyIfModelsNotEmpty() {
        if (_models.size() > 0) {
            notifyDataSetChanged();
        }
    }
}
