/*
 * Static helpers for ListViews. One returns the caller's own adapter even when ListView has
 * wrapped it for headers or footers. The other adds a header view in a way that also works on
 * older platform levels.
 */
package com.pelmeria.android.common.lists;

import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil
{
    private ListViewUtil()
    {
    }

    public static ListAdapter getAdapter(AdapterView<?> listView)
    {
        ListAdapter adapter;

        Adapter wrapper = listView.getAdapter();
        if (wrapper == null)
        {
            adapter = null;
        }
        else if (wrapper instanceof HeaderViewListAdapter)
        {
            // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers exist,
            // so the inner adapter is returned.
            adapter = ((HeaderViewListAdapter) wrapper).getWrappedAdapter();
        }
        else if (wrapper instanceof ListAdapter)
        {
            adapter = (ListAdapter)wrapper;
        }
        else
        {
            Adapter errorAdapter = wrapper;
            throw new IllegalArgumentException("Adapter is not a ListAdapter: " + errorAdapter.getClass().getName());
        }

        return adapter;
    }

    public static void addHeaderView(ListView listView, View v)
    {
        // Before KitKat, ListView refuses addHeaderView once an adapter is set. The adapter is
        // therefore detached, the header added, and the unwrapped adapter set again, which the
        // list view then wraps anew.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            ListAdapter adapter = ListViewUtil.getAdapter(listView);
            listView.setAdapter(null);
            listView.addHeaderView(v);
            listView.setAdapter(adapter);
        }
        else
        {
            listView.addHeaderView(v);
        }
    }
}
