package com.pelmeria.android.model.shop.warehouse;

import java.util.List;

/**
 * Receives the loaded warehouses of a warehouse list.
 */
public interface WarehouseListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onWarehousesUpdated(List<Warehouse> warehouses);
}
