/*
 * Shared setup for department search plugins: inflates the attribute search layout into the
 * parent's header container, keeps that view and its SearchView for subclasses, opens the search
 * field, and attaches a scroll listener and pull-down handling to the list. Subclasses can use
 * _headerView and _searchView as soon as super returns.
 */
package com.pelmeria.android.component.search.plugin;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.ifxshop.R;

public abstract class DepartmentSearchPluginBase {
    private final Activity _activity;
    protected final View _headerView;
    protected final SearchView _searchView;

    public Activity getActivity() {
        return _activity;
    }

    public DepartmentSearchPluginBase(ActivityBase activity, TouchEventRelativeLayout parent, ListView listView) {
        _activity = activity;
        ViewGroup headerViewContainer = (ViewGroup) parent.findViewById(R.id.header);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // With a non-null root, inflate attaches the layout and returns the container itself, so
        // _headerView is the header container and later lookups search inside it.
        _headerView = layoutInflater.inflate(R.layout.attribute_search_view, headerViewContainer);
        _searchView = (SearchView) _headerView.findViewById(R.id.search);
        _searchView.setIconified(false);

        listView.setOnScrollListener(new DepartmentSearchScrollListener(activity));
        // Pull gestures go to a listener that reads this same SearchView's query.
        PullDownUtil.connectPullDownView(activity, parent, listView, _headerView, new DepartmentTextSearchPullDownListener(_searchView));
    }

}
