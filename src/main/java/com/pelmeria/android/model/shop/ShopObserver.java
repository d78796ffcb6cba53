package com.pelmeria.android.model.shop;

/**
 * Receives the shop once it is loaded.
 */
public interface ShopObserver {

    /**
     * The only callback here, so a failed load never reaches this observer.
     */
    void onShopUpdated(Shop shop);
}
