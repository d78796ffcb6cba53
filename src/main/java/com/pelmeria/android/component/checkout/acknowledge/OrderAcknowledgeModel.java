package com.pelmeria.android.component.checkout.acknowledge;

import java.util.List;

/**
 * Model of the order acknowledgement: the server's messages and the number of the placed order.
 */
public interface OrderAcknowledgeModel
{
    /**
     * The messages exactly as the server sent them.
     */
    List<String> getAcceptanceMessages();

    /**
     * @return the order number, or null when the server gave none
     */
    String getOrderId();
}
