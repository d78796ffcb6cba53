package com.pelmeria.android.model.shop.quantity;

/**
 * Receives a quantity whenever its value changes.
 */
public interface QuantityObserver {

    /**
     * value is the quantity's value after the change.
     */
    void onQuantityUpdated(Quantity quantity, int value);
}
