package com.pelmeria.android.event.handler;

import com.pelmeria.android.event.Event;

/**
 * Turns events into screens or actions. Handlers are chained: what one does not handle it hands to
 * its parent.
 */
public interface EventHandler {

    /**
     * @return true when the event was handled, false when the caller should try elsewhere
     */
    boolean handleEvent(Event event);
}
