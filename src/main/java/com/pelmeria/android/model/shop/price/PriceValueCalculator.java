/*
 * Running raw-amount total: add, subtract and multiply act on the current sum in call order, e.g.
 * add 200, add 300, multiply by 2 gives 1000. getResult wraps the sum for the engine. Long
 * arithmetic wraps silently on overflow.
 */
package com.pelmeria.android.model.shop.price;

public class PriceValueCalculator {

    private PriceEngine _priceEngine;
    private long _value;

    public PriceValueCalculator(PriceEngine priceEngine) {
        _priceEngine = priceEngine;
    }

    public void add(PriceValue priceValue) {
        _value += priceValue.getRawValue();
    }

    public PriceValue getResult() {
        return new DefaultPriceValue(_priceEngine, _value);
    }

    public void multiply(int quantity) {
        _value *= quantity;
    }

    public void reset() {
        _value = 0;
    }

    public void subtract(PriceValue priceValue) {
        _value -= priceValue.getRawValue();
    }
}
