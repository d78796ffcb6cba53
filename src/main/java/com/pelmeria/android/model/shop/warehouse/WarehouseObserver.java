package com.pelmeria.android.model.shop.warehouse;

/**
 * Receives a warehouse once it is loaded.
 */
public interface WarehouseObserver {

    /**
     * Only success is reported to this observer.
     */
    void onWarehouseUpdated(Warehouse warehouse);
}
