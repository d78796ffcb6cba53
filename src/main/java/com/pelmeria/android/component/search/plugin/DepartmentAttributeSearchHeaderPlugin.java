/*
 * Drives the phone attribute-search header above a department list: it wires the header view, a
 * pull-down listener and an event handler wrapper, and maps back presses and menu items onto
 * header states (editing, attribute list, compact, expanded). The first Filter tap starts
 * filtering by arming a WaitForAttributeSearchExecutor whose callback posts a StartFilterEvent,
 * which the wrapper turns into showing the attribute list, and then running the model's initial
 * search; later taps just reopen the list. compactIfPossible picks compact or expanded from the
 * model's text query, its active filters and the collapse flag. A model must be set before Filter
 * is used, because startFiltering dereferences it.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.util.WaitForAttributeSearchExecutor;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentAttributeSearchHeaderPlugin {
    /**
     * Ids for the items added in onPrepareOptionsMenu and matched again in onOptionsItemSelected.
     */
    private static final int MENU_FILTER    = 101;
    private static final int MENU_DONE      = 102;

    private DepartmentAttributeSearchHeaderPluginEventHandler _eventHandler;
    private DepartmentAttributeSearchHeaderView _headerView;
    private DepartmentAttributeSearchPhonePullDownListener _pullDownListener;
    /**
     * Set by the first startFiltering; after that the Filter item only reopens the attribute list,
     * and a new model restarts filtering on that model.
     */
    private boolean _isFilteringStarted = false;
    private AttributeSearchModel _attributeSearchModel;
    private boolean _collapseSearchViewWhenEmpty;
    private WaitForAttributeSearchExecutor _waitForAttributeSearchExecutor;

    public DepartmentAttributeSearchHeaderPlugin(ActivityBase activity, ListView listView, TouchEventRelativeLayout parent, EventHandler eventHandler, TrackContext trackContext, ViewController viewController) {
        _eventHandler = new DepartmentAttributeSearchHeaderPluginEventHandler(eventHandler, trackContext);

        _headerView = new DepartmentAttributeSearchHeaderView(activity, _eventHandler, parent, viewController);

        _pullDownListener = new DepartmentAttributeSearchPhonePullDownListener(_headerView);

        // The handler and the view depend on each other: the view is built with the handler, so
        // the handler receives the view afterwards.
        _eventHandler.setHeaderView(_headerView);

        // A ListView holds one scroll listener, so this replaces whatever listener the list had.
        listView.setOnScrollListener(new HideKeyboardOnScrollListener(activity));
        PullDownUtil.connectPullDownListener(activity, parent, listView, _pullDownListener);
    }

    public void hideKeyboard() {
        SearchView searchView = (SearchView) _headerView.getSearchView();
        searchView.clearFocus();
    }

    /**
     * Back steps out one level: from editing to the attribute list, from the attribute list to
     * compact or expanded; it returns false in other states so the caller handles the press.
     */
    public boolean onBackPressed() {
        boolean handled = true;
        if (_headerView.isEditing()) {
            _headerView.showAttributeList();
        } else if (_headerView.isAttributeListShown()) {
            compactIfPossible();
        } else {
            handled = false;
        }
        return handled;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FILTER:
                if (_isFilteringStarted) {
                    _headerView.showAttributeList();
                } else {
                    startFiltering();
                }
                break;
            case MENU_DONE:
                if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
                    compactIfPossible();
                }
                break;
            default:
                break;
        }
        // Returns true for any id, including ones this plugin did not add.
        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Adds at most one item: Done while editing or showing attributes, Filter while compact or
        // expanded, nothing otherwise.
        if (_headerView.isEditing() || _headerView.isAttributeListShown()) {
            MenuItem doneItem = menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.done);
            MenuItemCompat.setShowAsAction(doneItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else if (_headerView.isCompact() || _headerView.isExpanded()) {
            MenuItem searchItem = menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.filter);
            MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return true;
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        // Only a different model detaches the executor from the old model and, if filtering had
        // started, restarts it; the header view and pull-down listener get the model on every
        // call.
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(_waitForAttributeSearchExecutor);
            }
            _attributeSearchModel = attributeSearchModel;
            if (_isFilteringStarted) {
                startFiltering();
            }
        }
        _headerView.setAttributeSearchModel(attributeSearchModel);
        _pullDownListener.setAttributeSearchModel(attributeSearchModel);
    }

    public void setCollapseSearchViewWhenEmpty(boolean collapseSearchViewWhenEmpty) {
        _collapseSearchViewWhenEmpty = collapseSearchViewWhenEmpty;
        compactIfPossible();
    }

    public void setDepartment(Department department) {
        _headerView.setDepartment(department);
    }

    public void showKeyboard() {
        ((SearchView) _headerView.getSearchView()).setIconified(false);
    }

    /**
     * Worked cases: text "ab" with no filters sets hasEmptyTextQueryOnly, so the header expands;
     * filters with no text set hasActiveAttributes, so it compacts; text plus filters, or no model
     * at all, expands unless _collapseSearchViewWhenEmpty is set, in which case it compacts.
     */
    private void compactIfPossible() {
        boolean hasTextQuery = false;
        boolean hasActiveAttributes = false;
        boolean hasEmptyTextQueryOnly = false;
        boolean isCompact = true;

        if (_attributeSearchModel != null) {
            hasTextQuery = !TextUtils.isEmpty(_attributeSearchModel.getTextAttribute().getSearchText());
            hasActiveAttributes = !hasTextQuery && _attributeSearchModel.hasActiveFilters();
            hasEmptyTextQueryOnly = hasTextQuery && ! _attributeSearchModel.hasActiveFilters();
        }

        if (hasEmptyTextQueryOnly || (!hasActiveAttributes && !_collapseSearchViewWhenEmpty)) {
            isCompact = false;
        }
        if (isCompact) {
            _headerView.compact();
        } else {
            _headerView.expand();
        }
    }

    private void startFiltering() {
        // Captured locally so the callback posts the event for the model that started filtering,
        // even if the field is replaced later.
        final AttributeSearchModel attributeSearchModel = _attributeSearchModel;

        // The executor is armed before doInitialSearch runs; this is the instance
        // setAttributeSearchModel later removes as an observer from the old model.
        _waitForAttributeSearchExecutor = new WaitForAttributeSearchExecutor(attributeSearchModel);
        _waitForAttributeSearchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StartFilterEvent event = new StartFilterEvent(attributeSearchModel);
                _eventHandler.handleEvent(event);
            }
        });

        attributeSearchModel.doInitialSearch();

        // Set last, after the search has been requested.
        _isFilteringStarted = true;
    }
}
