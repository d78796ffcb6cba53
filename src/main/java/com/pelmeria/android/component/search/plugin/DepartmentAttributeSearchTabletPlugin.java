/*
 * Sets up tablet department search: the base class inflates the header and search field, this
 * class adds a filter button that opens full attribute search, and builds an AttributeSearchModel
 * tied to the list through an adapter switcher, a footer plugin and a query text listener.
 * Department changes arrive by observation: setDepartment moves this plugin's observer
 * registration to the new department, and each onDepartmentUpdated pushes the department into the
 * model. Text search results given through setTextSearchResultContent also go to the model.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.AttributeSearchListViewFooterPlugin;
import com.pelmeria.android.component.search.attribute.AttributeSearchQueryTextListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenAttributeSearchEvent;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentAttributeSearchTabletPlugin extends DepartmentSearchPluginBase implements DepartmentObserver, TextSearchResultConfiguration {
    private final @NonNull AttributeSearchModel _attributeSearchModel;
    private final @NonNull Context _context;
    private DepartmentAttributeSearchAdapterSwitcher _searchAdapterSwitcher;
    private Department _department;
    private AttributeSearchListViewFooterPlugin _listViewFooterPlugin;

    public DepartmentAttributeSearchTabletPlugin(@NonNull ActivityBase activity, ViewController viewController, ListView listView, TouchEventRelativeLayout parent, int listType, TrackCategory trackCategory, TrackContext trackContext, EntityListObserver<ResourceModel<?>> entityListObserver) {
        super(activity, parent, listView);
        // Assigned before createAttributeSearchModel, which reads _context when connecting the
        // query text listener.
        _context = activity;
        // The click handler reads _department and the query when clicked, so it uses whatever
        // setDepartment last stored, possibly null.
        setupFilterButton(viewController, _headerView);
        // Built after super returns because it needs the base class's _searchView.
        _attributeSearchModel = createAttributeSearchModel(activity, listView, listType, trackCategory, trackContext, entityListObserver);
    }

    @Override
    public void onDepartmentUnavailable(int id, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        _attributeSearchModel.setDepartment(department);
    }

    @Override
    public void setTextSearchResultContent(TextSearchResultContent textSearchResultContent) {
        _attributeSearchModel.setTextSearchResultContent(textSearchResultContent);
    }

    public void setDepartment(Department department) {
        // Compared by identity: passing the same department again does nothing, and null only
        // detaches from the previous one.
        if (_department != department) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            _department = department;
            if (_department != null) {
                _department.addObserver(this, true);
            }
        }
    }

    public void showSoftKeyboard() {
        _searchView.setIconified(false);
    }

    private AttributeSearchModel createAttributeSearchModel(ActivityBase activity, ListView listView, int listType, TrackCategory trackCategory, TrackContext trackContext, EntityListObserver<ResourceModel<?>> entityListObserver) {
        AttributeSearchModel attributeSearchModel = new AttributeSearchModel(trackCategory, trackContext);
        // The switcher gets a null event handler, which it passes on to its results adapter.
        _searchAdapterSwitcher = new DepartmentAttributeSearchAdapterSwitcher(activity, null, listType, listView, entityListObserver);
        // The switcher and its results adapter share this model, so active filters decide which
        // adapter the list shows.
        _searchAdapterSwitcher.setAttributeSearchModel(attributeSearchModel);

        _listViewFooterPlugin = new AttributeSearchListViewFooterPlugin(listView, attributeSearchModel);
        // Links the base class's search field to this model.
        AttributeSearchQueryTextListener.connect(_context, _searchView, attributeSearchModel);

        return attributeSearchModel;
    }

    private void setupFilterButton(final ViewController viewController, View headerView) {
        Button button = (Button)headerView.findViewById(R.id.filter_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is copied to a String when the click happens.
                Event event = new OpenAttributeSearchEvent(_department, _searchView.getQuery().toString());
                viewController.handleEvent(event);
            }
        });
    }

}
