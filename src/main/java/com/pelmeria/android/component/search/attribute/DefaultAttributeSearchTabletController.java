/*
 * Tablet screen that combines a search field, a list of search results and a secondary pane for
 * choosing attributes, all sharing one AttributeSearchModel created in the constructor. onCreate
 * reads the tracking context from the launching intent. onCreateView inflates the layout once and
 * wires the search view, toolbar, list and secondary controller in that order, and onAppear
 * forwards the appearance to the secondary pane. Result clicks become reconstruct events for
 * articles or departments, scrolling hides the keyboard, and the query typed so far survives
 * onDestroy so the next created view resubmits it. Subclasses can swap the layout, the results
 * adapter and the click and scroll listeners through the protected hooks.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.department.DepartmentListView;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class DefaultAttributeSearchTabletController extends ViewControllerBase implements AbsListView.OnScrollListener,
        TextSearchResultConfiguration, SearchViewController
{

    /**
     * Intent extra key for a serializable TrackContext; onCreate falls back to
     * DefaultTrackContext.Search when the extra is absent.
     */
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    private AttributeSearchListViewFooterPlugin _attributeSearchListViewFooterPlugin;
    private AttributeListViewController _attributeListViewController;
    /**
     * Query captured in onDestroy and used once by the next setupSearchView; null means there is
     * nothing to restore.
     */
    private CharSequence _lastTextSearch;
    private AttributeSearchSecondaryTabletNavigationController _secondaryController;
    private TextSearchResultContent _textSearchResultContent;
    private AttributeSearchModel _attributeSearchModel;
    private SearchView _searchView;
    private DepartmentListView _departmentListView;
    private int _layoutResourceId;
    private TrackContext _trackContext;
    private Toolbar _toolbar;

    public DefaultAttributeSearchTabletController()
    {
        _layoutResourceId = R.layout.tablet_attribute_search_view;
        // _trackContext is not assigned yet, so the model starts with a null context until
        // onCreate supplies one, while the initial search is started right away.
        _attributeSearchModel = new AttributeSearchModel(DefaultTrackCategory.Search, _trackContext);
        _attributeSearchModel.doInitialSearch();
    }

    @Override
    public Toolbar getNavigationBar()
    {
        return _toolbar;
    }

    @Override
    public void onAppear()
    {
        super.onAppear();

        // _secondaryController exists only after onCreateView has run setupSecondaryController, so
        // onAppear relies on the view having been created first.
        _secondaryController.onAppear(ViewControllerTransition.ADDING);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The null check does the intent lookup once; later onCreate calls keep the context
        // already set.
        if (_trackContext == null)
        {
            _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Search);
            _attributeSearchModel.setTrackContext(_trackContext);

            // Content set earlier through setTextSearchResultContent is passed to the model again,
            // now that the context is in place.
            if (_textSearchResultContent != null)
                _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        View view = getView();
        // The layout is inflated and wired only on the first call; later calls return the existing
        // view, so a layout id changed afterwards has no effect. setupListView and
        // setupSecondaryController read _trackContext, which only onCreate assigns.
        if(view == null)
        {
            view = layoutInflater.inflate(_layoutResourceId, null);
            setupSearchView(view);
            setupToolbar(view);
            setupListView(view);
            setupSecondaryController(view);
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // The query is read before the base class tears down, so setupSearchView can put it back
        // on the next created view.
        _lastTextSearch = _searchView.getQuery();
        super.onDestroy();
    }

    @Override
    public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent)
    {
        _textSearchResultContent = textSearchResultContent;

        // The content is applied to the model immediately and stored, so onCreate can apply it
        // again after setting the track context.
        if(_attributeSearchModel != null)
            _attributeSearchModel.setTextSearchResultContent(_textSearchResultContent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Any change of scroll state, including the return to idle, closes the soft keyboard tied
        // to the search view.
        hideSoftKeyboard();
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public void setSecondaryRootController(Intent intent)
    {
        // Delegates to the secondary pane, which exists only after onCreateView has built it.
        _secondaryController.setRootViewController(intent);
    }


    /**
     * Clears a possible selected item.
     */
    protected void clearListSelection()
    {
        _departmentListView.setItemChecked(-1, true);
    }

    @NonNull
    protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter()
    {
        Context context = getContext();
        AttributeSearchResultsCatalogCellAdapter attributeSearchResultsCatalogCellAdapter = new AttributeSearchResultsCatalogCellAdapter(context, this);
        // Results stay hidden while the search is empty; the adapter is bound to the shared model
        // and gets this controller as its second argument.
        attributeSearchResultsCatalogCellAdapter.setHideResultsForEmptySearch(true);
        attributeSearchResultsCatalogCellAdapter.setAttributeSearchModel(_attributeSearchModel);
        return attributeSearchResultsCatalogCellAdapter;
    }

    protected final AttributeSearchModel getAttributeSearchModel()
    {
        return _attributeSearchModel;
    }

    protected Menu getMenu()
    {
        return _toolbar.getMenu();
    }

    protected void hideSoftKeyboard()
    {
        SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
    }

    protected void setActivatedId(Ident32 activatedId)
    {
        // The list identifies rows by the 32-bit id of the Ident32.
        int id = activatedId.getId32();
        _departmentListView.setActivatedId(id);
    }
    protected void setLayoutResourceId(int layoutResourceId)
    {
        // Takes effect only if called before onCreateView inflates the layout, since the view is
        // inflated once.
        _layoutResourceId = layoutResourceId;
    }

    protected void setSearchViewText(String searchQuery)
    {
        // The text is set without being submitted.
        _searchView.setQuery(searchQuery, false);
    }

    protected void setupOnItemClickListener(ListView listView)
    {
        listView.setOnItemClickListener(new OnSearchResultClickListener());
    }

    protected void setupOnScrollListener(ListView listView)
    {
        listView.setOnScrollListener(this);
    }

    protected void showAttributeSelectionController()
    {
        // Puts the attribute list back as the root of the secondary pane.
        _secondaryController.setRootViewController(_attributeListViewController);
    }

    private void setupListView(View view)
    {
        ActivityBase activity = getActivity();

        _departmentListView = (DepartmentListView) view.findViewById(R.id.list);
        _departmentListView.init(activity, this, 4, 0, DefaultTrackCategory.Search, _trackContext);

        AttributeSearchResultsCatalogCellAdapter attributeSearchResultsCatalogCellAdapter = createAttributeSearchResultsCatalogCellAdapter();
        _departmentListView.setAdapter(attributeSearchResultsCatalogCellAdapter);

        // Single choice lets one result stay checked, which is the state that clearListSelection
        // and setActivatedId act on.
        _departmentListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        // The footer plugin is kept in a field and linked to both the list and the shared model.
        _attributeSearchListViewFooterPlugin = new AttributeSearchListViewFooterPlugin(_departmentListView, _attributeSearchModel);

        // Both listeners go through overridable hooks, so subclasses can replace result handling
        // or scroll behavior.
        setupOnItemClickListener(_departmentListView);
        setupOnScrollListener(_departmentListView);
    }

    private void setupSearchView(View view)
    {
        _searchView = (SearchView) view.findViewById(R.id.search_bar);
        // connect runs before the saved query is restored, so anything it attaches to the search
        // view is in place when the query is resubmitted. The saved value is then cleared so it is
        // used only once.
        AttributeSearchQueryTextListener.connect(this.getContext(), _searchView, _attributeSearchModel);

        if(_lastTextSearch != null)
        {
            _searchView.setQuery(_lastTextSearch, true);
            _lastTextSearch = null;
        }
    }

    private void setupSecondaryController(View view)
    {
        _attributeListViewController = new AttributeListViewController(_attributeSearchModel, _trackContext);
        _secondaryController = new AttributeSearchSecondaryTabletNavigationController(_attributeListViewController);

        // Events flow upward: the attribute list controller reports to the secondary controller,
        // which reports to this controller.
        _secondaryController.setEventHandler(this);
        _attributeListViewController.setEventHandler(_secondaryController);

        // The secondary pane builds its own view, which is placed inside this layout's
        // secondary_frame container.
        View secondaryView = _secondaryController.create(this.getApp(), this.getActivity(), this.getContext());
        ViewGroup secondaryViewFrame = (ViewGroup) view.findViewById(R.id.secondary_frame);
        secondaryViewFrame.addView(secondaryView);

    }

    private void setupToolbar(View view)
    {
        _toolbar = (Toolbar) view.findViewById(R.id.toolbar);

            _toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("IFXShop", "Navigation clicked");
                    // The navigation icon closes the screen through this controller's own event
                    // handling.
                    handleEvent(new CloseEvent());
                }
            });
    }

    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The item comes from whatever adapter the list holds, so it may be neither an article
            // nor a department.
            Adapter adapter = parent.getAdapter();
            Object item = adapter.getItem(position);
            if(item != null){
                handleItem(item);
            } else {
                Log.d("IFXShop", "Item at position " + position + " could not be found.");
            }
        }

        private void handleItem(@NonNull Object item)
        {
            Log.d("IFXShop", "Item: " + item.getClass().getName());
            TrackableEvent event = null;
            // Articles and departments each map to a reconstruct event, which is tagged with the
            // TextSearchResults context before going to the outer controller's handleEvent; any
            // other type is only logged.
            if(item instanceof Article)
            {
                event = new ReconstructArticleEvent((Article) item);
            }
            else if(item instanceof Department)
            {
                event = new ReconstructDepartmentEvent((Department) item);
            }

            if(event != null)
            {
                event.setTrackContext(DefaultTrackContext.TextSearchResults);
                DefaultAttributeSearchTabletController.this.handleEvent(event);
            }
            else
            {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
            }
        }
    }

}
