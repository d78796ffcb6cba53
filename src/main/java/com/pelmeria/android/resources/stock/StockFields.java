/*
 * Holds no state, and toString always returns "[]", which Stock prints as its fields.
 */
package com.pelmeria.android.resources.stock;

public class StockFields {

    @Override
    public String toString() {
        return "[]";
    }
}
