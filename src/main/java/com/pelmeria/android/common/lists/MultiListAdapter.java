/*
 * Joins several BaseAdapters end to end into one list. setAdapters records where each child's rows
 * start, the total row count and a shared table of view types. It also registers one observer on
 * each child, so any child change redoes that bookkeeping and passes the change on. Every per-row
 * call maps the outer position to a child and a position inside it, then delegates.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiListAdapter extends BaseAdapter
{
    protected ArrayList<BaseAdapter> _adapters;
    /**
     * Outer position of each child's first row, in child order; the values never decrease, and an
     * empty child repeats the next child's start.
     */
    protected int[] _adapterStartPositions;
    protected Context _context;
    protected int _totalCount;
    /**
     * Maps a child class name joined with the child's own view type number to the outer view type;
     * outer numbers are handed out as 0, 1, 2 in the order the keys are first seen.
     */
    protected HashMap<String, Integer> _viewTypes;
    /**
     * Told when a child's rows change: the offsets are taken again and the change is passed on.
     */
    private final DataSetObserver _adapterObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            setAdapters(_adapters);
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated()
        {
            setAdapters(_adapters);
            notifyDataSetInvalidated();
        }
    };
    private final ArrayList<BaseAdapter> _observedAdapters = new ArrayList<BaseAdapter>();

    public MultiListAdapter(Context context, ArrayList<BaseAdapter> adapters)
    {
        _context = context;
        setAdapters(adapters);
    }

    @Override
    public int getCount()
    {
        // Cached in setAdapters, which runs again whenever a child reports a change.
        return _totalCount;
    }

    @Override
    public Object getItem(int position)
    {
        AdapterItem item = getAdapterItem(position);
        return item.adapter.getItem(item.position);
    }

    @Override
    public long getItemId(int position)
    {
        AdapterItem item = getAdapterItem(position);
        return item.adapter.getItemId(item.position);
    }

    @Override
    public int getItemViewType(int position)
    {
        AdapterItem item = getAdapterItem(position);
        int itemViewType = item.adapter.getItemViewType(item.position);
        String viewTypeKey = getViewTypeKey(item.adapter, itemViewType);

        Integer viewType = _viewTypes.get(viewTypeKey);
        // A child type not in the table, such as a child returning IGNORE_ITEM_VIEW_TYPE itself,
        // maps to IGNORE_ITEM_VIEW_TYPE.
        return viewType != null ? viewType : Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AdapterItem item = getAdapterItem(position);
        View view = item.adapter.getView(item.position, convertView, parent);
        if (view == null)
        {
            throw new NullPointerException("view cannot be null");
        }
        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        return _viewTypes.size();
    }

    @Override
    public boolean isEnabled(int position)
    {
        AdapterItem item = getAdapterItem(position);
        return item.adapter.isEnabled(item.position);
    }

    public void setAdapters(ArrayList<BaseAdapter> adapters)
    {
        // A null list leaves the adapters, offsets and counts as they were.
        if (adapters != null)
        {
            // Observers come off every child first and are put back per entry below. A child
            // dropped from the new list then stops triggering updates, and a child listed twice is
            // observed once.
            for (BaseAdapter adapter : _observedAdapters)
            {
                adapter.unregisterDataSetObserver(_adapterObserver);
            }
            _observedAdapters.clear();
            _adapters = adapters;

            int position = 0;
            _viewTypes = new HashMap<String, Integer>();
            _adapterStartPositions = new int[adapters.size()];
            for (int index = 0; index < adapters.size(); index++)
            {
                BaseAdapter adapter = adapters.get(index);
                // Example: children with 3, 0 and 4 rows get starts 0, 3, 3 and a total of 7.
                _adapterStartPositions[index] = position;
                if (!_observedAdapters.contains(adapter))
                {
                    adapter.registerDataSetObserver(_adapterObserver);
                    _observedAdapters.add(adapter);
                }

                // add the adapter size to the running total
                int count = adapter.getCount();
                position += count;

                // add the view type
                int viewTypeCount = adapter.getViewTypeCount();
                for (int index2 = 0; index2 < viewTypeCount; index2++)
                {
                    String key = getViewTypeKey(adapter, index2);
                    if (!_viewTypes.containsKey(key))
                    {
                        Log.d("IFXShop", "MultiListAdapter() adding viewType: " + key);
                        // Two children of the same class share view types, because the key uses
                        // only the class name.
                        _viewTypes.put(key, _viewTypes.size());
                    }
                }
            }
            _totalCount = position;
        }
    }

    private AdapterItem getAdapterItem(int position)
    {
        AdapterItem item = null;
        // Scans from the last child down and takes the first whose start is at or below the
        // position, which is the last child starting there. With starts 0, 3, 3, position 3 skips
        // the empty second child and maps to row 0 of the third, and position 5 maps to row 2. A
        // negative position finds no child and yields null.
        for (int index = _adapterStartPositions.length - 1; index >= 0; index--)
        {
            if (position >= _adapterStartPositions[index])
            {
                // found a start position at or below the one passed in
                item = new AdapterItem();
                item.adapter = _adapters.get(index);
                item.position = position - _adapterStartPositions[index];
                break;
            }
        }
        return item;
    }

    private String getViewTypeKey(BaseAdapter adapter, int viewType)
    {
        return adapter.getClass().getName() + viewType;
    }

    private static class AdapterItem
    {
        BaseAdapter adapter;
        int position;
    }
}
