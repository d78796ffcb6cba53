/*
 * Common setters for list components: the models to show, the registry of item classes, and an
 * optional event handler.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.ItemClassRegistry;

import java.util.List;

public interface ListUI
{
    void setModels(@NonNull List<ItemModel> models);

    void setItemRegistry(@NonNull ItemClassRegistry registry);

    void setEventHandler(@Nullable EventHandler eventHandler);
}
