/*
 * Enumerates two analytics track contexts whose fixed ids, 100 and 101, are returned by id() for
 * TrackContext.
 */
package com.pelmeria.wholesale.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum WHTrackContext implements TrackContext {

    QuickSearch(100),
    World(101);

    private int _id;

    private WHTrackContext(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
