package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Asks for the sync information screen to be opened; the track context is null until set.
 */
public class OpenSyncInfoEvent implements TrackableEvent {

    /**
     * Null unless set; SyncInfoListItem sets it to DefaultTrackContext.Account.
     */
    private TrackContext _trackContext;

    public OpenSyncInfoEvent() {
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
        return "OpenSyncInfoEvent{" +
                "_trackContext=" + _trackContext +
                '}';
    }
}
