package com.pelmeria.android.service.analytics;

/**
 * What a tracked view or event is about; only its id is stored with a hit.
 */
public interface TrackCategory {

    /**
     * Stored with hits, so an id must not change once it is in use.
     */
    int id();
}
