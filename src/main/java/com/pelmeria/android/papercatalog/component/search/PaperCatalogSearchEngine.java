/*
 * Runs catalog queries on a background AsyncTask and hands the matching page positions, wrapped in
 * a PaperCatalogSearchResult, to one result listener. At construction it registers itself with the
 * search index. If a query arrives before the index has loaded, search only builds the task and
 * stores the query, and onSearchIndexAvailable executes that pending task later. stopSearch sets a
 * cancelled flag that also blocks this deferred start.
 */
package com.pelmeria.android.papercatalog.component.search;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.search.SearchEngine;

import java.util.List;

public class PaperCatalogSearchEngine implements SearchEngine<PaperCatalogSearchResult>, OnSearchIndexAvailableListener {

    private boolean _cancelled;
    private String _query;
    private AsyncTask<String, Void, List<Integer>> _searchTask;
    private PaperCatalogSearchIndex _searchIndex;
    private SearchEngineResultListener<PaperCatalogSearchResult> _listener;

    public PaperCatalogSearchEngine(PaperCatalogSearchIndex searchIndex, SearchEngineResultListener<PaperCatalogSearchResult> listener) {
        _searchIndex = searchIndex;
        _listener = listener;

        searchIndex.addOnSearchIndexAvailableListener(this);
    }

    @Override
    public String getQuery() {
        return _query;
    }

    @Override
    public void onSearchIndexAvailable() {
        // A non-null task here is one built by search that has not finished, so this starts a
        // query that was held back because the index was missing.
        if (!_cancelled && _searchTask != null) {
            _searchTask.execute(_query);
        }
    }

    @Override
    public void reset() {
        // The listener gets null rather than an empty result; the view controller in this package
        // ignores a null result.
        _query = null;
        if (_listener != null) {
            _listener.onSearchResultsAvailable(null);
        }
    }

    @Override
    public synchronized void search(String query) {
        _searchTask = new AsyncTask<String, Void, List<Integer>>() {
            @Override
            protected List<Integer> doInBackground(String... params) throws Exception {
                return _searchIndex.search(params[0]);
            }

            @Override
            protected void onPostExecute(List<Integer> integers) {
                PaperCatalogSearchResult result = new PaperCatalogSearchResult(integers);
                _listener.onSearchResultsAvailable(result);
                // Clearing the field lets onSearchIndexAvailable tell that no query is waiting.
                _searchTask = null;
            }
        };

        _query = query;
        if (_searchIndex.isSearchIndexAvailable()) {
            _searchTask.execute(query);
        }
    }

    @Override
    public void searchMatch(String searchText) {
        search(searchText);
    }

    @Override
    public synchronized void stopSearch() {
        // Nothing resets this flag, so after stopSearch onSearchIndexAvailable never starts a
        // deferred query for this engine, though search still runs directly when the index is
        // ready.
        _cancelled = true;
        if (_searchTask != null) {
            _searchTask.cancel(true);
        }
    }
}
