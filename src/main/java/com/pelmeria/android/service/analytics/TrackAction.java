package com.pelmeria.android.service.analytics;

/**
 * What the user did in a tracked event; only its id is stored with the event.
 */
public interface TrackAction {

    /**
     * Stored with events, so an id must not change once it is in use.
     */
    int id();
}
