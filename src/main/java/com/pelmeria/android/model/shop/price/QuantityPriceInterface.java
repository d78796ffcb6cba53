/*
 * Shared contract of both quantity models: a base observable and a mutable quantity.
 */
package com.pelmeria.android.model.shop.price;

public interface QuantityPriceInterface extends NestedPrice {

    Price.Observable getBasePriceObservable();
    int getQuantity();
    void setQuantity(int quantity);
}
