package com.pelmeria.android.model.user.basket;

import com.pelmeria.android.model.shop.price.PriceValue;

/**
 * Receives the value of the basket whenever it changes; null while it is not known.
 */
public interface BasketValueObserver {

    /**
     * priceValue may be null while the value is unknown; check before use.
     */
    void onBasketValueUpdated(PriceValue priceValue);
}
