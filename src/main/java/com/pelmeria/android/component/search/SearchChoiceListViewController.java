/*
 * Builds a plain ListView in code, without inflating a layout; each createView call makes a new
 * view and adapter over the same list object given to the constructor.
 */
package com.pelmeria.android.component.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

/**
 * Makes the list view of the search choice's entries; a tap runs the entry.
 */
public class SearchChoiceListViewController {

    private List<ListItem> _listItems;

    public SearchChoiceListViewController(List<ListItem> listItems) {
        _listItems = listItems;
    }

    public View createView(LayoutInflater inflater) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ListItemAdapter(inflater.getContext(), _listItems));
        listView.setOnItemClickListener(new ListItemClickListener());
        return listView;
    }
}
