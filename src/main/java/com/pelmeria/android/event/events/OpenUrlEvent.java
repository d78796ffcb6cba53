package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks for a web address to be handed to the system.
 */
public class OpenUrlEvent implements Event {

    /**
     * Kept as given; a null address is stored and shows as 'null' in toString.
     */
    private String _url;

    public OpenUrlEvent(String url) {
        _url = url;
    }

    public String toString() {
        return "OpenUrlEvent{" +
                "_url='" + _url + '\'' +
                '}';
    }

    public String getUrl() {
        return _url;
    }
}
