package com.pelmeria.android.model.shop.price;

/**
 * Receives a price once it is loaded or changed, or the reason why it could not be loaded.
 */
public interface PriceObserver {

    void onPriceUpdated(Price price);

    /**
     * Failure carries the price id, as no Price object exists to pass.
     */
    void onPriceUnavailable(int priceId, int state, int error);
}
