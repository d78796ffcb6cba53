/*
 * Runs the wholesale quick-add screen. onCreate reads the track context from the intent and builds
 * the catalog search engine and the results adapter. onCreateView inflates the layout, wires the
 * list and creates the action-bar search controller. The appear, disappear and menu callbacks then
 * pass through to that controller. The search engine reports back through
 * onSearchResultsAvailable, which updates the status text and gives the results to the adapter.
 * Because the controller is created in onCreateView, that method must run before onAppear,
 * onDisappear or onPrepareOptionsMenu.
 */
package com.pelmeria.wholesale.component.search;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.CatalogSearchEngine;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

@Product(
        path = "commerce/wholesale",
        productId = QuickAddViewController.class)
        public class WHQuickAddViewController extends ViewControllerBase
        implements SearchEngine.SearchEngineResultListener<CatalogSearchResult>, QuickAddViewController {

    private static final boolean LOG_DEBUG = false;

    protected TextView _statusText;
    protected ListView _listView;
    protected SearchEngine<CatalogSearchResult> _searchEngine;
    protected CatalogSearchResultsAdapter _adapter;
    protected ActionBarSearchController _actionBarSearchController;

    /**
     * Comes from the intent extra and falls back to WHTrackContext.QuickSearch when the extra is
     * missing. trackContext() returns it for the engine and for page-view tracking.
     */
    private TrackContext _trackContext;

    public String getTitle() {
        return getContext().getString(R.string.quick_add_title);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // Runs after super.onAppear, the reverse of the order used in onDisappear.
        _actionBarSearchController.onAppear();
        getApp().getTracker().trackAppView(trackCategory(), trackContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        _trackContext = IntentUtil.getSerializableExtra(
                getIntent(), EXTRA_TRACK_CONTEXT, WHTrackContext.QuickSearch);

        // Limits the search to departments and articles.
        int[] flags = { ResourceId.DEPARTMENT, ResourceId.ARTICLE };
        // Passing this as the listener sends results to onSearchResultsAvailable, and the engine
        // is shared with the search controller created in onCreateView.
        _searchEngine = new CatalogSearchEngine(
                getApp(),
                flags,
                this,
                trackCategory(),
                trackContext());
        int selectionMode = 32;

        // The adapter and the item-click listener use fixed analytics values, not _trackContext,
        // so only the engine and the page view follow the context taken from the intent.
        _adapter = new CatalogSearchResultsAdapter
                (getApp(), getActivity(), this, selectionMode,
                        DefaultTrackCategory.Search, WHTrackContext.QuickSearch
                );
    }

    /**
     * Wires the adapter built in onCreate, so it must run after onCreate. It also creates
     * _actionBarSearchController, which the lifecycle and menu callbacks call without checking.
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quick_add, null);

        _statusText = (TextView) view.findViewById(R.id.text);
        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setAdapter(_adapter);

        CatalogOnItemClickListener listener = new CatalogOnItemClickListener(this);
        listener.setTrackContext(WHTrackContext.QuickSearch);
        _listView.setOnItemClickListener(listener);

        // SEARCH CONTROLLER
        _actionBarSearchController = new QuickAddSearchController(getContext(), _searchEngine);

        return view;
    }

    @Override
    public void onDisappear() {
        // Stops the search controller before the base class tears down.
        _actionBarSearchController.onDisappear();
        super.onDisappear();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _actionBarSearchController.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public void onSearchResultsAvailable(CatalogSearchResult searchResult) {
        // Hides the keyboard first, so the results list is not covered.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());

        // A null result counts as zero results, so it shows the "no articles" message.
        switch (searchResult != null ? searchResult.getTotalResultCount() : 0) {
            case 0: {
                setStatusText(R.string.quick_add_no_articles_found);
                break;
            }
            default: {
                clearStatusText();
                // Only set once results exist, so an empty search leaves the list background
                // unchanged.
                _listView.setBackgroundResource(android.R.color.white);
                break;
            }
        }

        // Runs in both cases, so the adapter also receives a null or empty result and can clear
        // its rows.
        _adapter.setSearchResult(searchResult);
    }

    /**
     * Shows the status line with a string resource. clearStatusText removes it from the layout
     * with GONE.
     */
    private void setStatusText(int resourceId) {
        _statusText.setVisibility(View.VISIBLE);
        _statusText.setText(resourceId);
    }

    private void clearStatusText() {
        _statusText.setVisibility(View.GONE);
    }

    /**
     * @return La catégorie de suivi d'analyse à utiliser pour suivre l'utilisation du composant.
     */
    protected TrackCategory trackCategory() { return WHTrackCategory.QuickSearch; }

    /**
     * @return Le contexte de suivi d'analyse à utiliser pour suivre l'utilisation du composant.
     */
    protected TrackContext trackContext() { return _trackContext; }

}
