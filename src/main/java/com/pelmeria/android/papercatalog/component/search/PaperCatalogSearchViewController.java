/*
 * Screen that searches the current catalog book and lists the matching pages. onCreate builds a
 * PaperCatalogSearchEngine on the book's search index, with this controller as its listener,
 * together with the results adapter. onCreateView inflates the list and creates the
 * ActionBarSearchController that feeds queries to the engine. Results arrive in
 * onSearchResultsAvailable and replace the adapter's page array. Tapping a row raises a navigation
 * event for that page index. Appearing sends a TabBarEvent with false and disappearing one with
 * true, and both forward the lifecycle to the search controller.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.ActionBarSearchController;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackContext;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class PaperCatalogSearchViewController extends ViewControllerBase implements AdapterView.OnItemClickListener, SearchEngine.SearchEngineResultListener<PaperCatalogSearchResult> {
	
	private final static boolean LOG_DEBUG = false;

    protected TrackContext _trackContext;
	
	/**
	 * Subclasses can override this and trackContext to change what the view-tracking call in
	 * onAppear reports.
	 */
	protected TrackCategory trackCategory()
	{
		return DefaultTrackCategory.Search;
	}

	protected TrackContext trackContext()
	{
		return PaperCatalogTrackContext.Catalog;
	}
	
	protected SearchEngine<PaperCatalogSearchResult> _searchEngine;
	protected ActionBarSearchController _actionBarSearchController;
	protected ListView _listView;
	private PaperCatalogSearchResultsAdapter _adapter;

    @Override
    public void onAppear()
    {
        super.onAppear();
		
		// _actionBarSearchController is created in onCreateView, so this and the other callbacks
		// that use it expect the view to exist already.
		_actionBarSearchController.onAppear();
		getApp().getTracker().trackAppView(trackCategory(), trackContext());
        final Event event = new TabBarEvent(false);
        handleEvent(event);
    }

    @SuppressLint("UseSparseArrays")
	@Override
    public void onCreate() {
        super.onCreate();

        PaperCatalogManager papercatalogmanager = PaperCatalogManager.getInstance();
		Book book = papercatalogmanager.getBook();

        // The engine must exist before onCreateView, which hands it to the
        // ActionBarSearchController.
        _searchEngine = new PaperCatalogSearchEngine(book.getPaperCatalogSearchIndex(), this);
        _adapter = new PaperCatalogSearchResultsAdapter(getContext(), book);
    }

    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.department_listview, null);

        _listView = (ListView) view.findViewById(R.id.list);
        _listView.setOnItemClickListener(this);
        _listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
        // The adapter is created in onCreate, so it is ready to attach here.
        _listView.setAdapter(_adapter);

        _actionBarSearchController = new ActionBarSearchController(getContext(), _searchEngine);

        return view;
    }

    @Override
    public void onDisappear()
    {
    	// The search controller and the tab bar are handled before super.onDisappear, the reverse
    	// of the order in onAppear.
    	_actionBarSearchController.onDisappear();
        final Event event = new TabBarEvent(true);
        handleEvent(event);
        super.onDisappear();
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        ListAdapter adapter = _listView.getAdapter();
		// The adapter's getItem returns the page index stored at this row, and that index becomes
		// the navigation target.
		Integer pageIndex = (Integer) adapter.getItem(position);
        final Event event = new NavigateToPaperCatalogPageEvent(pageIndex);
        handleEvent(event);
    }

    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_actionBarSearchController.onPrepareOptionsMenu(menu);

        return true;
    }

	@Override
	public void onSearchResultsAvailable(PaperCatalogSearchResult searchResults) {
		// A null result, as sent by the engine's reset, leaves the current list unchanged.
		if (searchResults != null)
		{
			int[] pageIndices = searchResults.getPageIndexArray();
			_adapter.setPageIndices(pageIndices);
		}
	}
}
