/*
 * A raw price amount with formatting, with and without currency, and arithmetic yielding further
 * PriceValue results.
 */
package com.pelmeria.android.model.shop.price;

public interface PriceValue {

    PriceValue addValue(PriceValue value);
    String getFormattedValue();
    String getFormattedValueWithCurrency();
    long getRawValue();
    PriceValue multiply(float scalar);
    PriceValue multiply(int scalar);
}
