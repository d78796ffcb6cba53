/*
 * Types into a search widget drive a search engine: each text change is first cleaned by
 * SearchViewInputFilter, and only clean text is searched, while an empty widget resets the engine.
 * register must run before any text change, since it creates the filter the listener relies on.
 */
package com.pelmeria.android.component.search;

import android.app.Activity;
import android.support.v7.widget.SearchView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Runs the search engine's search for what is typed into a search widget; an emptied widget
 * resets the search.
 */
public class SearchWidgetController implements SearchView.OnQueryTextListener {

    private Activity _activity;
    private SearchEngine<?> _searchEngine;
    private SearchView _searchView;
    private SearchViewInputFilter _inputFilter;

    public SearchWidgetController(Activity activity, SearchEngine<?> searchEngine) {
        _activity = activity;
        _searchEngine = searchEngine;
    }

    /**
     * Makes this controller listen to the widget.
     */
    public void register(SearchView searchView) {
        _searchView = searchView;
        _inputFilter = new SearchViewInputFilter(_activity, searchView);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When the filter rewrote the query, the widget reports a second change with the clean
        // text, and only that call searches. For example, "  red" is reset to "red" without a
        // search, and the following call then searches "red".
        if (!_inputFilter.reset(newText)) {
            if (newText.length() == 0) {
                _searchEngine.reset();
            } else {
                _searchEngine.search(newText);
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Results are already shown while typing, so submitting only hides the keyboard and
        // reports the submit as handled.
        SoftKeyboardUtil.hideKeyboard(_activity, _searchView);
        return true;
    }
}
