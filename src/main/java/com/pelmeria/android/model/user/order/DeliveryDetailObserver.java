package com.pelmeria.android.model.user.order;

/**
 * Receives a delivery detail once it is loaded, or the reason why it could not be.
 */
public interface DeliveryDetailObserver {

    void onDeliveryDetailUpdated(DeliveryDetail deliveryDetail);

    /**
     * deliveryId is raw bytes, not an int id like most other observers.
     */
    void onDeliveryDetailUnavailable(byte[] deliveryId, int state, int error);
}
