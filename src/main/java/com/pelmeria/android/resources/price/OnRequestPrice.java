/*
 * Price variant that carries no amount of its own and reports the ON_REQUEST_PRICE type code.
 */
package com.pelmeria.android.resources.price;

public class OnRequestPrice extends Price {

    @Override
    public int getType() {
        return Price.ON_REQUEST_PRICE;
    }

    @Override
    public String toString() {
        return "OnRequestPrice";
    }
}
