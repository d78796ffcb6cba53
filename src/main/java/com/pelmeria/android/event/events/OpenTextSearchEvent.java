/*
 * Trackable search event built empty, with its query and TrackContext filled in afterwards through
 * setters; both fields stay mutable for the event's lifetime.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenTextSearchEvent implements TrackableEvent {

    private String _searchQuery;
    private TrackContext _trackContext;

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * Leaves both fields null until their setters run.
     */
    public OpenTextSearchEvent() {
    }

    /**
     * Lists the track context before the query; an unset query prints as 'null'.
     */
    public String toString() {
        return "OpenTextSearchEvent{" +
                "_trackContext=" + _trackContext +
                ", _searchQuery='" + _searchQuery + '\'' +
                '}';
    }

    public String getSearchQuery() {
        return _searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        _searchQuery = searchQuery;
    }
}
