package com.pelmeria.android.event;

import com.pelmeria.android.service.analytics.TrackContext;

/**
 * An event that carries the context it was fired from, so the screen it opens can be tracked in it.
 */
public interface TrackableEvent extends Event {

    /**
     * Null if the sender never set it.
     */
    TrackContext getTrackContext();

    void setTrackContext(TrackContext trackContext);
}
