package com.pelmeria.android.event;

/**
 * Marker for everything that cells, menus and the tab bar hand to an
 * {@link com.pelmeria.android.event.handler.EventHandler}; the handler picks the screen by the
 * event's class.
 */
public interface Event {
}
