package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the quick search to be opened; the track context is null until set.
 */
public class OpenQuickSearchEvent implements TrackableEvent {

    private TrackContext _trackContext;

    public OpenQuickSearchEvent() {
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * The search choice sets DefaultTrackContext.Search here right after making the event.
     */
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * E.g. OpenQuickSearchEvent{_trackContext=null} before a context is set.
     */
    public String toString() {
        return "OpenQuickSearchEvent{" +
                "_trackContext=" + _trackContext +
                '}';
    }
}
