/*
 * A DefaultPriceValue holding a copy of a tier's raw amount plus that tier's quantity limit, used
 * for tier lookup.
 */
package com.pelmeria.android.model.shop.price;

public class ScalePriceValue extends DefaultPriceValue {

    private int _limit;

    public ScalePriceValue(PriceEngine priceEngine, PriceValue value, int limit) {
        super(priceEngine, value.getRawValue());
        _limit = limit;
    }

    public int getLimit() {
        return _limit;
    }
}
