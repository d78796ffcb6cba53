package com.pelmeria.android.component.search;

import android.content.Context;
import android.support.v7.widget.SearchView;

/**
 * Cleans what is typed into a search view: leading blanks are dropped and a run of blanks
 * becomes one. When the text had to be cleaned, the view's query is reset to the clean text,
 * which reports the change once more.
 */
public class SearchViewInputFilter {

    private Context _context;
    private SearchView _searchView;

    public SearchViewInputFilter(Context context, SearchView searchView) {
        _context = context;
        _searchView = searchView;
    }

    /**
     * @return the clean form of the text, e.g. "  red   cable" gives "red cable"
     */
    public static String filter(String text) {
        String filtered = text;
        if (text != null) {
            // Trailing blanks and single blanks stay: "  red   cable " gives "red cable ", and
            // "a\t\tb" gives "a b".
            filtered = text.replaceAll("^\\s+", "").replaceAll("\\s{2,}", " ");
        }
        return filtered;
    }

    /**
     * @return true if the query was reset to its clean form, so the given text is not to be
     *         searched; false if the text is clean
     */
    public boolean reset(String newText) {
        String filtered = filter(newText);
        // A null text is never reset. Because setQuery reports the change again, the clean text
        // comes back here and gives false, so the calls end.
        boolean reset = filtered != null && !filtered.equals(newText);
        if (reset) {
            _searchView.setQuery(filtered, false);
        }
        return reset;
    }
}
