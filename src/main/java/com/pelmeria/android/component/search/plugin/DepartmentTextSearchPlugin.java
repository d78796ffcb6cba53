/*
 * Runs catalog text search over departments and articles for a department list: the base class's
 * SearchView feeds a CatalogSearchEngine through SearchWidgetController, and the engine reports
 * back to onSearchResultsAvailable, which filters the list's existing adapter and shows or clears
 * a footer for omitted results. The engine holds the department that scopes the search; the public
 * constructor starts with none.
 */
package com.pelmeria.android.component.search.plugin;

import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.search.CatalogSearchEngine;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.CatalogSearchResultFilter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchWidgetController;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;

public class DepartmentTextSearchPlugin extends DepartmentSearchPluginBase implements SearchEngine.SearchEngineResultListener<CatalogSearchResult> {
    private static final boolean LOG_DEBUG = false;

    private CatalogSearchEngine _searchEngine;

    private final ListView _listView;

    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;

    public DepartmentTextSearchPlugin(ActivityBase activity, ListView listView, TouchEventRelativeLayout parent) {
        // Starts with no department; callers scope the search later through setDepartment.
        this(activity, listView, parent, null);
    }

    private DepartmentTextSearchPlugin(ActivityBase activity, ListView listView, TouchEventRelativeLayout parent, Department department) {
        super(activity, parent, listView);

        _listView = listView;

        // This plugin is the engine's result listener, so results come back through
        // onSearchResultsAvailable.
        _searchEngine = new CatalogSearchEngine(App.getInstance(), getResourceIds(), this, DefaultTrackCategory.Department,
                DefaultTrackContext.Assortment);

        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_listView);

        SearchWidgetController searchWidgetController = new SearchWidgetController(getActivity(), _searchEngine);
        searchWidgetController.register(_searchView);

        // Called last because it forwards to the engine created above.
        setDepartment(department);
    }

    @Override
    public void onSearchResultsAvailable(CatalogSearchResult result) {
        // The list's adapter must be a CatalogCellAdapter; if the list has none, filtering is
        // skipped but the footer is still updated.
        CatalogCellAdapter adapter = (CatalogCellAdapter) ListViewUtil.getAdapter(_listView);
        if (adapter != null) {
            // A null result sets a null filter.
            CatalogSearchResultFilter filter = result != null ? new CatalogSearchResultFilter(result) : null;
            adapter.setFilter(filter);
        }

        // Example: 12 omitted results update the footer with 12; zero or a null result clears it.
        int excessCount = result != null ? result.getOmittedResultCount() : 0;

        if (excessCount > 0) {
            _listViewFooterPlugin.updateFooterView(excessCount);
        } else {
            _listViewFooterPlugin.clearFooterView();
        }
    }

    public void setDepartment(Department department) {
        _searchEngine.setDepartment(department);
    }

    // resource type ids searched by the engine
    private int[] getResourceIds() {
        return new int[] {ResourceId.DEPARTMENT, ResourceId.ARTICLE};
    }
}
