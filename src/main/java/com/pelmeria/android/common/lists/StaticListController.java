/*
 * Wires a StaticListView to a ListItemAdapter and to one ListItemClickListener that serves both
 * clicks and long clicks; setItems fills the adapter and then sets it on the view.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * Shows list items in a StaticListView and hands row clicks to the items.
 */
public class StaticListController
{
    private StaticListView _listView;
    private ListItemAdapter _adapter;

    public StaticListController(Context context, StaticListView listView)
    {
        _listView = listView;
        _adapter = new ListItemAdapter(context);
        // A single listener instance is enough for both click kinds, since it keeps no state of
        // its own.
        ListItemClickListener clickListener = new ListItemClickListener();
        _listView.setOnItemClickListener(clickListener);
        _listView.setOnItemLongClickListener(clickListener);
    }

    public void setItems(List<ListItem> items)
    {
        _adapter.setListItems(items);
        _listView.setAdapter(_adapter);
    }
}
