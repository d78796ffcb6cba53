/*
 * Runs an attribute search on a tablet inside one department, which is either loaded by id or
 * built ad hoc from title, article id and department id extras of the launching intent. In the id
 * case the search waits for the DepartmentObserver callback to supply the department; in the ad
 * hoc case it starts at once in onCreate. Tapping an article result becomes an OpenArticleEvent,
 * which opens the detail screen as the secondary root controller and puts a filter button in the
 * menu. Tapping that button reopens attribute selection and removes the button again. The
 * EXTRA_TEXT query is applied to the model's text attribute once and then cleared.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class DepartmentAttributeSearchTabletController extends DefaultAttributeSearchTabletController implements DepartmentObserver {

    public static final String EXTRA_DEPARTMENT_TITLE = "extraDepartmentTitle";

    /**
     * Holds the EXTRA_TEXT query until the first search runs; startSearchWithInitialQuery sets it
     * to null, so later department updates do not apply it again.
     */
    public String _initialSearchQuery;


    public DepartmentAttributeSearchTabletController() {
        // Every AttributeTrackingInformation built from this model later picks up the Department
        // category.
        AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
        attributeSearchModel.setTrackCategory(DefaultTrackCategory.Department);
    }


    @Override
    public boolean handleEvent(Event event) {

        // Handled here rather than in the base class, so articles open in the secondary pane;
        // every other event falls through to super.
        if (event instanceof OpenArticleEvent) {
            return handleOpenArticleEvent((OpenArticleEvent) event);

        }

        return super.handleEvent(event);
    }

    @Override
    public void onCreate() {
        setLayoutResourceId(R.layout.tablet_department_attribute_search_view);
        super.onCreate();

        // Text search is switched off on the model, but the initial query is still pushed through
        // the text attribute in startSearchWithInitialQuery.
        getAttributeSearchModel().setUseTextSearch(false);

        Intent intent = getIntent();
        boolean startSearch;

        // With a departmentId extra the department must be loaded first, so the search is deferred
        // to onDepartmentUpdated; without it the department is assembled from the intent extras
        // and the search can start right away.
        if (intent.hasExtra("departmentId")) {
            startSearch = false;

            int departmentId = intent.getIntExtra("departmentId", 0);
            // The result comes back to this controller through onDepartmentUpdated or
            // onDepartmentUnavailable.
            Department.load(departmentId, this);

        } else {
            startSearch = true;

            String title = intent.getStringExtra(EXTRA_DEPARTMENT_TITLE);
            int[] articleIds = intent.getIntArrayExtra("articleIds");
            int[] departmentIds = intent.getIntArrayExtra("departmentIds");
            Department department = Department.createAdHocDepartment(title, articleIds, departmentIds);
            getAttributeSearchModel().setDepartment(department);
        }
        // Read before the startSearch check below, so the ad hoc path sees the query when it
        // searches immediately.
        _initialSearchQuery = intent.getStringExtra(Intent.EXTRA_TEXT);


        if (startSearch) {
            startSearchWithInitialQuery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View view = super.onCreateView(layoutInflater);

        String departmentTitle = getIntent().getStringExtra(EXTRA_DEPARTMENT_TITLE);
        setTitle(departmentTitle);
        setSearchViewText(_initialSearchQuery);

        return view;
    }


    /**
     * Nothing happens here, so an unavailable department leaves the model without a department and
     * no search is started.
     */
    @Override
    public void onDepartmentUnavailable(int id, int state, int error) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
        attributeSearchModel.setDepartment(department);
        // The first update applies the pending query; any later update only swaps the department,
        // because the query is null by then and the call does nothing.
        startSearchWithInitialQuery();
    }

    @NonNull
    @Override
    protected AttributeSearchResultsCatalogCellAdapter createAttributeSearchResultsCatalogCellAdapter() {
        AttributeSearchResultsCatalogCellAdapter adapter = super.createAttributeSearchResultsCatalogCellAdapter();
        // Results stay visible for an empty search, so the department's articles are listed before
        // the user types anything.
        adapter.setHideResultsForEmptySearch(false);

        return adapter;
    }

    @Override
    protected void setupOnItemClickListener(ListView listView) {
        // Replaces the base listener so that taps are routed through OpenArticleEvent and
        // handleEvent.
        listView.setOnItemClickListener(new OnSearchResultClickListener());
    }


    private Intent createArticleDetailIntent(int articleId, TrackContext trackContext) {
        Intent intent = new Intent(getContext(), ArticleDetailViewController.class);

        intent.putExtra("articleId", articleId);
        intent.putExtra("trackContext", trackContext);

        return intent;
    }

    private boolean doesFilterMenuItemExist() {
        Menu menu = getMenu();
        // True when the menu has no items at all; showFilterBarButton then adds the filter item,
        // otherwise it retitles item 0, so the filter item is expected to be the only menu item.
        return menu.size() == 0;
    }

    private String getFilterButtonTitle() {
        AttributeSearchModel attributeSearchModel = getAttributeSearchModel();

        List<Attribute> attributes = attributeSearchModel.getActiveAttributes();
        int activeFilters = attributes.size();
        // The count of active attributes is formatted into filter_count, e.g. two active
        // attributes give the string formatted with 2.
        String title = getContext().getString(R.string.filter_count, activeFilters);

        return title;
    }

    private boolean handleOpenArticleEvent(OpenArticleEvent event) {
        Article article = event.getArticle();
        // A null article opens nothing, but the event is still reported as handled.
        if (article != null) {
            int articleId = article.getArticleId();
            Intent intent = createArticleDetailIntent(articleId, event.getTrackContext());

            setSecondaryRootController(intent);
            // Once an article is shown, the button gives the user a way back to the filters, with
            // the current filter count in its title.
            showFilterBarButton();
            hideSoftKeyboard();
        }

        return true;
    }

    private void hideFilterBarButton() {
        Menu menu = getMenu();

        if (menu.size() > 0) {
            // removeItem takes an item id; menu.add(title) without an id gives the item id 0
            // (Menu.NONE), which is the id removed here.
            menu.removeItem(0);
        }
    }

    private void setupFilterMenuItem(String title) {
        Menu menu = getMenu();
        MenuItem menuItem = menu.add(title);

        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The click shows the attribute selection, drops the button and clears the list selection;
        // returning true consumes the click.
        menuItem.setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showAttributeSelectionController();
                        hideFilterBarButton();
                        clearListSelection();

                        return true;
                    }
                });
    }

    /**
     * Adds a "Filter" item to the options menu, or updates its title if the menu already has an item.
     */
    private void showFilterBarButton() {
        String title = getFilterButtonTitle();

        if (doesFilterMenuItemExist()) {
            setupFilterMenuItem(title);

        } else {
            updateFilterMenuItemTitle(title);
        }
    }

    private void startSearchWithInitialQuery() {
        // A null or empty query makes this a no-op, which is the case on every call after the
        // first that applied a query.
        if (!TextUtils.isEmpty(_initialSearchQuery)) {
            AttributeSearchModel attributeSearchModel = getAttributeSearchModel();
            TrackContext trackContext = attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(
                    trackCategory, trackContext, DefaultTrackAction.SearchText, null, false);
            attributeSearchModel.getTextAttribute().setSearchText(_initialSearchQuery);
            // Cleared before the model is notified, so the query is applied exactly once even if
            // this method is reached again.
            _initialSearchQuery = null;
            attributeSearchModel.didChangeAttribute(attributeSearchModel.getTextAttribute(), trackingInfo);
        }
    }

    private void updateFilterMenuItemTitle(String title) {
        Menu menu = getMenu();
        // Only called when the menu has at least one item, so index 0 exists.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setTitle(title);
    }


    private class OnSearchResultClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
            Object o = adapterView.getAdapter().getItem(position);
            Log.d("IFXShop", "Item : " + o.getClass().getName());

            TrackableEvent event = null;

            if (o instanceof Article) {
                Article article = (Article) o;
                // The cast assumes article ids are Ident32; the id is recorded as activated before
                // the event is raised.
                setActivatedId((Ident32) article.getId());
                event = new OpenArticleEvent(article);
            }

            if (event != null) {
                // This context ends up in the detail intent built by createArticleDetailIntent.
                event.setTrackContext(DefaultTrackContext.TextSearchResults);
                // Routed through this controller's own handleEvent, which takes the
                // OpenArticleEvent branch.
                handleEvent(event);

            } else {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + o);
            }
        }
    }

}
