/*
 * Drives the quick-add search box in the action bar. It shows a phone-style keypad and runs a
 * match search only once the query reaches the configured quick-add number length.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.text.InputType;

import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.wholesale.R;

public class QuickAddSearchController extends ActionBarSearchController {

    private static final boolean LOG_DEBUG = false;

    public QuickAddSearchController(
            Context context,
            SearchEngine<CatalogSearchResult> searchEngine)
    {
        super(context, searchEngine);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Read from resources on every keystroke, so the length can be configured per build.
        final int quickAddNumberLength = _context.getResources().getInteger(R.integer.quickAddNumberLength);

        // Nothing happens when _inputFilter.reset returns true. Text shorter than the length is
        // also left alone.
        if (!_inputFilter.reset(newText)) {
            if (newText.length() == quickAddNumberLength) {
                _searchEngine.searchMatch(newText);
            } else if (newText.length() > quickAddNumberLength) {
                // With a length of 6, typing "1234567" sets the query to "123456" without
                // submitting it. If setQuery reports that change back here, the trimmed text has
                // the full length and starts the search.
                _searchView.setQuery(newText.substring(0, quickAddNumberLength), false);
            }
        }
        return true;
    }

    @Override
    protected void createSearchView() {
        super.createSearchView();

        _searchView.setQueryHint(getContext().getString(R.string.quick_add_placeholder));
        // TYPE_CLASS_PHONE brings up a number-oriented keyboard that suits entering article
        // numbers.
        _searchView.setInputType(InputType.TYPE_CLASS_PHONE);
    }

}
