package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the handler to close the current screen or dialog.
 */
public class CloseEvent implements Event {
}
