/*
 * Runs text searches through one AttributeSearch, which is set up from the requested resource
 * types, and hands each result to the listener on the main looper. Every start, stop and reset
 * raises _searchCount. A running search keeps the number it got at its start, and deliver drops
 * its result once the count has moved on, so only the latest search reaches the listener. When
 * both a track category and a context were given, each delivered result is also reported to the
 * tracker.
 */
package com.pelmeria.android.component.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.model.AttributeSearch;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Text search in the catalog's search indexes, for the resource types given (departments,
 * articles), optionally restricted to one department. Results are handed to the listener on the
 * main thread; results of a search that was replaced or stopped are dropped.
 */
public class CatalogSearchEngine implements SearchEngine<CatalogSearchResult> {

    private static final boolean LOG_DEBUG = false;

    private static final int RESOURCE_TYPE_ARTICLE = ResourceId.ARTICLE;
    private static final int RESOURCE_TYPE_DEPARTMENT = ResourceId.DEPARTMENT;

    private App _app;
    private SearchEngineResultListener<CatalogSearchResult> _listener;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private AttributeSearch _attributeSearch;
    private Handler _handler;
    private String _query;
    /**
     * Counts the searches started and stopped, so that a late result can tell it is outdated.
     */
    private int _searchCount;

    /**
     * Without a track category and context, delivered results are never reported to the tracker.
     */
    public CatalogSearchEngine(App app, int[] resourceTypes, SearchEngineResultListener<CatalogSearchResult> listener) {
        this(app, resourceTypes, listener, null, null);
    }

    public CatalogSearchEngine(App app, int[] resourceTypes, SearchEngineResultListener<CatalogSearchResult> listener,
            TrackCategory trackCategory, TrackContext trackContext) {
        _app = app;
        _listener = listener;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        // Results are always posted through this main-looper handler, whatever thread the
        // attribute search finishes on.
        _handler = new Handler(Looper.getMainLooper());
        _attributeSearch = new AttributeSearch.Builder().build();
        _attributeSearch.setTextSearchResultContent(getTextSearchResultContent(resourceTypes));
    }

    /**
     * @return what a search for the given resource types finds
     */
    static TextSearchResultContent getTextSearchResultContent(int[] resourceTypes) {
        // The flags are OR-ed over the whole array, so order and duplicates do not matter. For
        // example, {ARTICLE, DEPARTMENT} gives ARTICLE_AND_DEPARTMENT and {DEPARTMENT} gives
        // DEPARTMENT. An empty array, or one holding neither type, falls back to ARTICLE.
        boolean articles = false;
        boolean departments = false;
        for (int resourceType : resourceTypes) {
            articles |= resourceType == RESOURCE_TYPE_ARTICLE;
            departments |= resourceType == RESOURCE_TYPE_DEPARTMENT;
        }
        TextSearchResultContent content;
        if (articles && departments) {
            content = TextSearchResultContent.ARTICLE_AND_DEPARTMENT;
        } else if (departments) {
            content = TextSearchResultContent.DEPARTMENT;
        } else {
            content = TextSearchResultContent.ARTICLE;
        }
        return content;
    }

    /**
     * Restricts the searches to the department and its subdepartments; null searches the whole
     * catalog.
     */
    public void setDepartment(Department department) {
        _attributeSearch.setDepartment(department);
    }

    @Override
    public String getQuery() {
        return _query;
    }

    @Override
    public synchronized void reset() {
        // Raising the count makes any search still running stale, so its late result cannot
        // overwrite the cleared state.
        _searchCount++;
        _query = null;
        if (_listener != null) {
            // Null tells the listener that there are no results to show.
            _listener.onSearchResultsAvailable(null);
        }
    }

    @Override
    public void search(String query) {
        startSearch(query, query);
    }

    /**
     * A text in bars is matched by the index as a whole.
     */
    @Override
    public void searchMatch(String searchText) {
        // getQuery and tracking keep the plain text; only the query sent to the index gets the
        // bars.
        startSearch(searchText, "|" + searchText + "|");
    }

    @Override
    public synchronized void stopSearch() {
        // Nothing is cancelled in the attribute search; its result is only discarded when it is
        // delivered.
        _searchCount++;
    }

    private synchronized void startSearch(final String query, String indexQuery) {
        // An empty query has no results; the shown results are cleared.
        if (TextUtils.isEmpty(query) || query.trim().length() == 0) {
            reset();
            return;
        }

        _query = query;
        // Example: if _searchCount is 4, this search gets 5. A later search or stopSearch raises
        // the count to 6, so when result 5 arrives, deliver sees 5 != 6 and drops it.
        final int searchNumber = ++_searchCount;
        _attributeSearch.textSearch(indexQuery, new AttributeSearch.ResultListener() {
            @Override
            public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, int totalMatches, int omittedCount) {
                final CatalogSearchResult result = new CatalogSearchResult(articleIds, departmentIds, totalMatches, omittedCount);
                _handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(searchNumber, query, result);
                    }
                });
            }
        });
    }

    private void deliver(int searchNumber, String query, CatalogSearchResult result) {
        // Only the check is under the lock; tracking and the listener call run outside it, on the
        // main thread.
        synchronized (this) {
            if (searchNumber != _searchCount) {
                return;
            }
        }
        if (_trackCategory != null && _trackContext != null) {
            // Tracks the query as the user entered it, not the barred index query.
            _app.getTracker().trackSearchEvent(_trackCategory, _trackContext, DefaultTrackAction.SearchText, query,
                    result.getTotalResultCount(), false);
        }
        if (_listener != null) {
            _listener.onSearchResultsAvailable(result);
        }
    }
}
