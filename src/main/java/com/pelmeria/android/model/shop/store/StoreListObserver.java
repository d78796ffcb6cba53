package com.pelmeria.android.model.shop.store;

import java.util.List;

/**
 * Receives the loaded stores of a store list.
 */
public interface StoreListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onStoresUpdated(List<Store> stores);
}
