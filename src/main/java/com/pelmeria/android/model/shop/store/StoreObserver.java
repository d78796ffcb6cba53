package com.pelmeria.android.model.shop.store;

/**
 * Receives a store once it is loaded.
 */
public interface StoreObserver {

    /**
     * Only success is reported to this observer.
     */
    void onStoreUpdated(Store store);
}
