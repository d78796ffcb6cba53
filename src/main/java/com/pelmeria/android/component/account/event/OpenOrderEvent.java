package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 * Asks for the detail of one order to be opened, on top of the order list.
 */
public class OpenOrderEvent implements Event {

    /**
     * Stored as given; null is not rejected here.
     */
    private IdentByteArray _orderId;

    public OpenOrderEvent(IdentByteArray orderId) {
        _orderId = orderId;
    }

    public IdentByteArray getOrderId() {
        return _orderId;
    }

    /**
     * The id is printed through its own toString.
     */
    public String toString() {
        return "OpenOrderEvent{" +
                "_orderId=" + _orderId +
                '}';
    }
}
