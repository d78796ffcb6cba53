package com.pelmeria.wholesale.component.world.fastaccess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows the given fast access cells, each by its own root view. The list is the caller's: after a
 * change to it, the caller calls notifyDataSetChanged.
 */
public class FastAccessListAdapter extends BaseAdapter {

    private List<FastAccessCellUI> _cells;

    public FastAccessListAdapter(List<FastAccessCellUI> cells) {
        _cells = cells;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly; the count changes as soon as that list does.
        return _cells.size();
    }

    @Override
    public FastAccessCellUI getItem(int position) {
        return _cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    /**
     * The cells keep their views, so a recycled view is not reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getRoot();
    }
}
