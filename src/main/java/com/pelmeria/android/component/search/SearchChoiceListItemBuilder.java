/*
 * Collects search choice entries in one list. Each call such as quickSearch, scanner or textSearch
 * appends its entry and returns the builder, so calls chain. getListItems hands out that same
 * list, not a copy. Every preset entry gets a new event tagged with the Search track context,
 * wrapped in an EventListItem that passes it on click to the event handler given to the
 * constructor.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entries of the search choice, in the order of the calls; each entry sends its event
 * to the event handler.
 */
public class SearchChoiceListItemBuilder {

    private Context _context;
    private EventHandler _eventHandler;
    private List<ListItem> _listItems = new ArrayList<>();

    public SearchChoiceListItemBuilder(Context context, EventHandler eventHandler) {
        _context = context;
        _eventHandler = eventHandler;
    }

    public List<ListItem> getListItems() {
        return _listItems;
    }

    /**
     * Appends any ready-made row at the current place, so custom entries can sit between the
     * preset ones.
     */
    public SearchChoiceListItemBuilder item(ListItem item) {
        _listItems.add(item);
        return this;
    }

    /**
     * Adds the entry opening the quick search.
     */
    public SearchChoiceListItemBuilder quickSearch(NavigationController navigationController) {
        OpenQuickSearchEvent event = new OpenQuickSearchEvent();
        event.setTrackContext(DefaultTrackContext.Search);
        return item(new EventListItem(_context, _eventHandler, R.drawable.search_quick,
                _context.getString(R.string.search_choice_quick_add), event));
    }

    /**
     * Adds the entry opening the scanner, if the device can scan.
     */
    public SearchChoiceListItemBuilder scanner() {
        // Accepts the same two statuses as ScannerUtil.openScanner, so the entry is hidden exactly
        // when opening the scanner would only show a toast; a new ScanHelper is made on each call.
        ScannerStatus status = Factory.instance.create(ScanHelper.class, _context).getScannerStatus(_context);
        if (status == ScannerStatus.OK || status == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
            OpenScannerEvent event = new OpenScannerEvent();
            event.setTrackContext(DefaultTrackContext.Search);
            item(new EventListItem(_context, _eventHandler, R.drawable.fast_access_scanner,
                    _context.getString(R.string.fast_access_scanner), event));
        }
        // Returns the builder even when no entry was added, so a chain goes on unbroken on devices
        // that cannot scan.
        return this;
    }

    /**
     * Adds the entry opening the text search.
     */
    public SearchChoiceListItemBuilder textSearch() {
        OpenTextSearchEvent event = new OpenTextSearchEvent();
        event.setTrackContext(DefaultTrackContext.Search);
        return item(new EventListItem(_context, _eventHandler, R.drawable.fast_access_search,
                _context.getString(R.string.fast_access_search), event));
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Menu entry that sends its event when clicked.
     */
    private static class EventListItem extends MenuListItem {
        /**
         * One event instance per entry, handed to the handler on every click of that entry.
         */
        private Event _event;

        EventListItem(Context context, EventHandler eventHandler, int iconId, String name, Event event) {
            super(context, iconId, name, null);
            // Stores the handler in the item so that onClick can reach it through getEventHandler.
            setEventHandler(eventHandler);
            _event = event;
        }

        @Override
        protected void onClick() {
            getEventHandler().handleEvent(_event);
        }
    }
}
