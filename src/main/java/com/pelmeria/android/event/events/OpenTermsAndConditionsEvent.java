package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks for the terms and conditions screen to be opened.
 */
public class OpenTermsAndConditionsEvent implements Event {
}
