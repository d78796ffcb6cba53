package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks for the basket screen to be opened.
 */
public class OpenBasketEvent implements Event {
}
