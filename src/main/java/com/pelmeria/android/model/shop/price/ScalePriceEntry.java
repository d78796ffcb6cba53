/*
 * Pairs a tier's price model with its quantity limit; ScalePrice builds these from its resource
 * entries.
 */
package com.pelmeria.android.model.shop.price;

public class ScalePriceEntry {

    private final int _limit;
    private final Price _price;

    public ScalePriceEntry(Price price, int limit) {
        _price = price;
        _limit = limit;
    }

    public int getLimit() {
        return _limit;
    }

    public Price getPrice() {
        return _price;
    }
}
