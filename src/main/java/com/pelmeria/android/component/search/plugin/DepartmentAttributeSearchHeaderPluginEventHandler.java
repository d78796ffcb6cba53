/*
 * Intercepts the two filter events raised by the phone attribute-search header and passes every
 * other event to the wrapped handler. StartFilterEvent logs a filter-selection app view and opens
 * the attribute list; EditFilterEvent either opens one attribute for editing or, with no
 * attribute, expands the header and opens the search field. Both return true and never reach the
 * wrapped handler. setHeaderView must be called before either event arrives, since both paths use
 * the header view.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.v7.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;

class DepartmentAttributeSearchHeaderPluginEventHandler implements EventHandler {
    private EventHandler _eventHandler;
    private TrackContext _trackContext;
    private DepartmentAttributeSearchHeaderView _headerView;

    public DepartmentAttributeSearchHeaderPluginEventHandler(EventHandler eventHandler, TrackContext trackContext) {
        _eventHandler = eventHandler;
        _trackContext = trackContext;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Checked in order: start filter, then edit filter, then delegation to the wrapped handler
        // with its return value.
        return event instanceof StartFilterEvent ? handleStartFilterEvent((StartFilterEvent) event)
             : event instanceof EditFilterEvent  ? handleEditFilterEvent((EditFilterEvent)   event)
             : _eventHandler.handleEvent(event);
    }

    public void setHeaderView(DepartmentAttributeSearchHeaderView headerView) {
        _headerView = headerView;
    }

    /**
     * A null attribute means free-text editing: the header expands and the SearchView is
     * de-iconified to take input; with an attribute, the search field loses focus while the
     * attribute is edited.
     */
    private boolean handleEditFilterEvent(EditFilterEvent event) {
        Attribute attr = event.getAttribute();
        if (attr != null) {
            _headerView.editAttribute(attr);
            _headerView.getSearchView().clearFocus();
        } else {
            _headerView.expand();
            ((SearchView) _headerView.getSearchView()).setIconified(false);
        }
        return true;
    }

    private boolean handleStartFilterEvent(StartFilterEvent event) {
        // Tracked before the header changes, using the track context given at construction.
        Tracker tracker = App.getInstance().getTracker();
        tracker.trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);

        _headerView.showAttributeList();
        _headerView.getSearchView().clearFocus();
        return true;
    }
}
