package com.pelmeria.android.resources.stock;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

import org.apache.commons.lang.IntHashMap;

/**
 * An array of entries containing warehouse id and quantity for the given warehouse.
 * If warehouse id has no entry, defaultQuantity is used to compute.
 * quantity : Available stock quantity for a particular warehouse.
 * <p>
 * Usage: getQuantity(warehouseId)
 */
public class Stock {
    /**
     * -1 is the value in serialized data that means unlimited; getQuantity reports it as UNLIMITED
     * so callers can compare against a large bound.
     */
    private static final int UNLIMITED_INTERNAL = -1;
    public static final int UNLIMITED = Integer.MAX_VALUE;

    @SerializableField(position = 0,
            type = 8)
    private long _defaultQuantity;

    @SerializableField(position = 1,
            lengthType = 3,
            type = 23)
    private StockEntry[] _entries;
    private IntHashMap<Integer> _quantityMap;

    @SerializableField(position = 2,
            type = 22)
    private StockFields _stockFields;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock: {");
        sb.append("defaultQuantity=").append(_defaultQuantity);
        sb.append(", entries=").append(Arrays.toString(_entries));
        // Throws NullPointerException if stockFields was not deserialized.
        sb.append(", stockFields=").append(_stockFields.toString());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns quantity for the given warehouse id.
     *
     * @param warehouseId id of the warehouse
     * @return quantity of stock.
     */
    public int getQuantity(int warehouseId) {
        // Builds the warehouse map on first use.
        Integer quantity = getQuantityMap().get(warehouseId);
        if (quantity == null) {
            // no entry for this warehouse, fall back to the default quantity
            quantity = (int) _defaultQuantity;
        }
        // Applied after the fallback, so an unlimited default also becomes UNLIMITED.
        if (quantity == UNLIMITED_INTERNAL) {
            quantity = UNLIMITED;
        }
        return quantity;
    }

    /**
     * Built lazily and cached without synchronization; entries must already be set. Ids
     * accumulate, so entries with diffs 5, 2, 3 map warehouses 5, 7 and 10. A repeated id keeps
     * the later entry's quantity.
     */
    public IntHashMap<Integer> getQuantityMap() {
        if (_quantityMap == null) {
            _quantityMap = new IntHashMap<Integer>();
            // Warehouse ids are stored as differences to the previous entry's id
            int warehouseId = 0;
            int idDiff;
            for (StockEntry entry : _entries) {
                idDiff = entry.getWarehouseIdDiff();
                warehouseId += idDiff;
                _quantityMap.put(warehouseId, entry.getQuantity());
            }
        }
        return _quantityMap;
    }

    public StockFields getStockFields() {
        return _stockFields;
    }

}
