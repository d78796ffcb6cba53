package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks for the account screen to be opened.
 */
public class OpenAccountEvent implements Event {
}
