package com.pelmeria.android.model.shop.supplier;

/**
 * Receives a supplier once it is loaded.
 */
public interface SupplierObserver {

    /**
     * Only success is reported to this observer.
     */
    void onSupplierUpdated(Supplier supplier);
}
