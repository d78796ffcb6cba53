package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

import java.io.Serializable;

/**
 * Marker event for a successfully completed checkout.
 */
public class CheckoutSuccessEvent implements Event, Serializable {
}
