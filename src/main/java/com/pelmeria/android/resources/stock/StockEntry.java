/*
 * Pairs a quantity with a warehouse id stored as the difference from the previous entry's id, and
 * Stock adds these up in order to rebuild absolute ids. Both getters cast the long fields to int,
 * which drops any high bits.
 */
package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class StockEntry {

    @SerializableField(position = 0,
            type = 9)
    private long _warehouseIdDiff;

    @SerializableField(position = 1,
            type = 8)
    private long _quantity;

    @Override
    public String toString() {
        return "{whId=" + _warehouseIdDiff + ", q=" + _quantity + "}";
    }

    public int getQuantity() {
        return (int) _quantity;
    }

    public int getWarehouseIdDiff() {
        return (int) _warehouseIdDiff;
    }

}
