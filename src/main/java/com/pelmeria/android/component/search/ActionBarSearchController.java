package com.pelmeria.android.component.search;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Search field in the action bar of a screen, feeding a search engine while the user types. The
 * screen hands on its appear, disappear and options menu calls.
 */
public class ActionBarSearchController implements SearchView.OnQueryTextListener {

    /**
     * Item id of the search field in the options menu.
     */
    private static final int MENU_SEARCH = 1001;

    protected Context _context;
    protected SearchEngine<?> _searchEngine;
    protected SearchView _searchView;
    protected SearchViewInputFilter _inputFilter;

    public ActionBarSearchController(Context context, SearchEngine<?> searchEngine) {
        _context = context;
        _searchEngine = searchEngine;
    }

    public Context getContext() {
        return _context;
    }

    /**
     * Gives the field the focus and shows the keyboard while the screen shows no results yet.
     */
    public void onAppear() {
        // Only when no query is set, so returning to shown results does not bring up the keyboard.
        if (_searchView != null && _searchEngine.getQuery() == null) {
            _searchView.requestFocus();
            SoftKeyboardUtil.showKeyboard(_context, _searchView);
        }
    }

    public void onDisappear() {
        if (_searchView != null) {
            SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        }
    }

    /**
     * Adds the search field, always expanded, to the menu.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        // Created once and reused on each menu rebuild, so the typed text survives.
        if (_searchView == null) {
            createSearchView();
        }
        MenuItem item = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search);
        MenuItemCompat.setActionView(item, _searchView);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // When the filter's reset returns true, the text goes no further. An empty text resets the
        // engine instead of searching.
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
        // Only hides the keyboard. The search already ran while the user typed.
        SoftKeyboardUtil.hideKeyboard(_context, _searchView);
        return true;
    }

    protected void createSearchView() {
        _searchView = new SearchView(_context);
        _searchView.setIconifiedByDefault(false);
        // Not iconified, so the field is expanded and editable at once.
        _searchView.setIconified(false);
        _searchView.setOnQueryTextListener(this);
        // Created before the query is set below, since setQuery makes SearchView call
        // onQueryTextChange, which uses the filter.
        _inputFilter = new SearchViewInputFilter(_context, _searchView);
        // A query of an earlier search is shown again, e.g. when the menu is rebuilt.
        String query = _searchEngine.getQuery();
        if (query != null) {
            _searchView.setQuery(query, false);
        }
    }
}
