/*
 * Keeps one row, chosen by item id, checked in a ListView and scrolled into view. On first use
 * setActiveId finds the list view's own adapter, with any header wrapper removed, and registers as
 * its data observer. After that, each data change or invalidation repeats the id lookup, so the
 * check follows the id as rows move. The lookup scans ids in adapter order and checks the first
 * match.
 */
package com.pelmeria.android.common.lists;

import android.database.DataSetObserver;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.utils.common.DisplayUtil;

public class ListViewItemActivator extends DataSetObserver
{
    /**
     * Until setActiveId runs this holds 0, so a data change before then checks a row whose id is
     * 0.
     */
    private long _activeId;
    private ListAdapter _listAdapter;
    private ListView _listView;
    private boolean _registered;

    public ListViewItemActivator(ListView listView)
    {
        _listView = listView;
    }

    @Override
    public void onChanged()
    {
        super.onChanged();
        activateId(_activeId);
    }

    @Override
    public void onInvalidated()
    {
        super.onInvalidated();
        activateId(_activeId);
    }

    public void setActiveId(long activeId)
    {
        if (!_registered)
        {
            ListAdapter adapter = ListViewUtil.getAdapter(_listView);
            if (adapter != null)
            {
                setAdapter(adapter);
            }
            else
            {
                throw new IllegalStateException("List view has no adapter");
            }
        }

        _activeId = activeId;
        activateId(_activeId);
    }

    public void setAdapter(ListAdapter listAdapter)
    {
        if (_listAdapter != listAdapter)
        {
            if (_listAdapter != null)
            {
                _listAdapter.unregisterDataSetObserver(this);
                _registered = false;
            }

            _listAdapter = listAdapter;
            if (_listAdapter != null)
            {
                _listAdapter.registerDataSetObserver(this);
                _registered = true;
            }
            activateId(_activeId);
        }
    }

    private void activateId(long activeId)
    {
        // Does nothing when the adapter observed here is no longer the one the list view shows,
        // for example after the list view was given a different adapter.
        if (_listAdapter == null || _listAdapter != ListViewUtil.getAdapter(_listView))
        {
            return;
        }

        int count = _listAdapter.getCount();
        for (int index = 0; index < count; index++)
        {
            long id = _listAdapter.getItemId(index);
            if (id == activeId)
            {
                activateIndex(index);
                return;
            }
        }
    }

    private void activateIndex(int index)
    {
        if (index != AdapterView.INVALID_POSITION)
        {
            // ListView positions count header views first, so with two headers adapter index 3 is
            // list position 5.
            int itemIndex = index + _listView.getHeaderViewsCount();
            _listView.setItemChecked(itemIndex, true);

            if (index < _listView.getFirstVisiblePosition() || index > _listView.getLastVisiblePosition())
            {
                // When the index is outside the first-to-last visible range, the row is placed
                // 50dp below the list's top edge rather than flush with it.
                int buffer = DisplayUtil.dipToPixel(_listView.getContext(), 50.0F);
                _listView.setSelectionFromTop(itemIndex, buffer);
            }
        }
    }

}
