package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Receives an order once it is loaded, or the reason why it could not be.
 */
public interface OrderObserver {

    void onOrderUpdated(Order order);

    /**
     * Failure carries the order's Ident, since no Order could be built.
     */
    void onOrderUnavailable(Ident orderId, int state, int error);
}
