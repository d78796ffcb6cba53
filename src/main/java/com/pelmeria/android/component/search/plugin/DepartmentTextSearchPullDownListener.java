/*
 * Pull-gesture listener for the text search header: a pull down is always accepted, and a pull up
 * only when the search field's query is null or empty.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.v7.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownListener;

public class DepartmentTextSearchPullDownListener implements PullDownListener {
    private SearchView _searchView;

    public DepartmentTextSearchPullDownListener(SearchView searchView) {
        _searchView = searchView;
    }

    @Override
    public boolean onPullDown() {
        return true;
    }

    @Override
    public boolean onPullUp() {
        CharSequence text = _searchView.getQuery();
        // Example: query "" returns true, query "a" returns false.
        return text == null || text.length() <= 0;
    }
}
