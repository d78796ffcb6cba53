package com.pelmeria.android.component.news;

import com.pelmeria.android.event.Event;

/**
 * Event to show the given news entries, starting with the one at the given position.
 */
public class OpenNewsEvent implements Event {

    private int[] _newsEntryIds;
    private int _position;

    /**
     * The array is kept as given, not copied. The position indexes into it.
     */
    public OpenNewsEvent(int[] newsEntryIds, int position) {
        _newsEntryIds = newsEntryIds;
        _position = position;
    }

    public int[] getNewsEntryIds() {
        return _newsEntryIds;
    }

    public int getPosition() {
        return _position;
    }
}
