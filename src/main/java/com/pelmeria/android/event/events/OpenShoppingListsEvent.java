package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the shopping lists to be opened; the track context is null until set.
 */
public class OpenShoppingListsEvent implements TrackableEvent {

    private TrackContext _trackContext;

    public OpenShoppingListsEvent() {
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * Accepts null, which clears the context again.
     */
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * E.g. OpenShoppingListsEvent{_trackContext=null} before a context is set.
     */
    public String toString() {
        return "OpenShoppingListsEvent{" +
                "_trackContext=" + _trackContext +
                '}';
    }
}
