package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the app info screen to be opened; the track context is null until set.
 */
public class OpenAppInfoEvent implements TrackableEvent {

    /**
     * The account list items set this to DefaultTrackContext.Account before posting the event.
     */
    private TrackContext _trackContext;

    public OpenAppInfoEvent() {
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * The track context is printed as its own string value.
     */
    public String toString() {
        return "OpenAppInfoEvent{" +
                "_trackContext=" + _trackContext +
                '}';
    }
}
