package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the navigation to drop back to its root screens, as after a login or logout.
 */
public class ResetEvent implements Event {
}
