/*
 * Describes a shop by the ids of its currencies and warehouses plus a ShopFields object, each tied
 * to an annotation position from 0 to 2. The class never writes these fields itself and only reads
 * them back through getters and toString.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Represents a shop.
 * One shop may have multiple currencies.
 * One shop may work with multiple warehouses.
 */
public class Shop {

    @SerializableField(position = 0,
            lengthType = 0,
            type = 18)
    private int[] _currencyIds;

    @SerializableField(position = 1,
            lengthType = 1,
            type = 18)
    private int[] _warehouseIds;

    @SerializableField(position = 2,
            type = 22)
    protected ShopFields _fields;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Shop:\n");
        sb.append("CurrencyIds: ").append(Arrays.toString(_currencyIds)).append("\n");
        sb.append("Warehouses: " + Arrays.toString(_warehouseIds) + "\n");
        sb.append("fields=").append(_fields);
        return sb.toString();
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this shop's currency ids; the same holds for getWarehouseIds.
     */
    public int[] getCurrencyIds() {
        return _currencyIds;
    }

    public ShopFields getFields() {
        return _fields;
    }

    public int[] getWarehouseIds() {
        return _warehouseIds;
    }
}
