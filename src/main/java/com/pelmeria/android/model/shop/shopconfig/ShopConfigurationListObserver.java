package com.pelmeria.android.model.shop.shopconfig;

/**
 * Receives the shop configurations of an app once they are loaded, or the reason why they could not be.
 */
public interface ShopConfigurationListObserver {

    void onShopConfigurationListUpdated(ShopConfigurationList shopConfigurationList);

    /**
     * Failure names the app whose configurations could not be loaded.
     */
    void onShopConfigurationListUnavailable(int appId, int state, int error);
}
