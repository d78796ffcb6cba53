/*
 * Price variant with no value, identified by the NO_PRICE type code.
 */
package com.pelmeria.android.resources.price;

public class NoPrice extends Price {

    @Override
    public int getType() {
        return Price.NO_PRICE;
    }

    @Override
    public String toString() {
        return "NoPrice";
    }
}
