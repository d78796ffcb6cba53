package com.pelmeria.android.common.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * An adapter that stores a list of ListItems
 */
public class ListItemAdapter extends BaseAdapter
{
    protected Context _context;
    protected List<ListItem> _items;

    /**
     * Constructor
     * @param context the application context
     */
    public ListItemAdapter(Context context)
    {
        _context = context;
    }

    /**
     * Constructor
     * @param context the application context
     * @param items the list items
     */
    public ListItemAdapter(Context context, List<ListItem> items)
    {
        _items = items;
        _context = context;
    }

    public int getCount()
    {
        // A null item list counts as empty, which is why subclasses may pass null to the
        // constructor.
        return _items != null ? _items.size() : 0;
    }

    public ListItem getItem(int position)
    {
        // Unlike getCount, this and the following lookups assume the item list is not null.
        return _items.get(position);
    }

    public long getItemId(int position)
    {
        return _items.get(position).getId();
    }

    public int getItemViewType(int position)
    {
        // Rows opt out of view recycling, so convertView is never used below.
        return Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ListItem item = _items.get(position);

        View view = item.getView();
        // Enabled state is reapplied on every bind because the item hands back its own view.
        view.setEnabled(isEnabled(position));
        return view;
    }

    @Override
    public boolean isEnabled(int position)
    {
        boolean enabled = false;
        // Out-of-range positions, including negative ones, report disabled instead of throwing.
        if ((position >= 0) && (position < _items.size()))
        {
            ListItem listItem = _items.get(position);
            enabled = listItem.isEnabled();
        }
        return enabled;
    }

    /**
     * Update the list items and rebuild the view
     * @param listItems the new list items
     */
    public void setListItems(List<ListItem> listItems)
    {
        // The list is kept by reference, so later outside changes to it show only after another
        // notify.
        _items = listItems;
        notifyDataSetChanged();
    }

    protected Context getContext()
    {
        return _context;
    }
}
