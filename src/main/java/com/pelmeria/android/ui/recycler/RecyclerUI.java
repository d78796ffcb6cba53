/*
 * Contract for a RecyclerView-backed component. It exposes the adapter, layout manager and item
 * decorations so that composite components such as DefaultHorizontalListUI can configure it.
 */
package com.pelmeria.android.ui.recycler;

import android.support.v7.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface RecyclerUI extends ComponentUI
{
    void applyStyle(RecyclerStyle style);

    void setAdapter(RecyclerView.Adapter adapter);

    void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    void addItemDecoration(RecyclerView.ItemDecoration decor);

    void addItemDecoration(RecyclerView.ItemDecoration decor, int index);

    void removeItemDecoration(RecyclerView.ItemDecoration decor);
}
