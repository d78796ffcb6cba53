package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

/**
 * Receives the result of a {@link ShopConfigurationsLoader}, on the main thread.
 */
public interface ShopConfigurationsReceiver {

    /**
     * Called on the main thread when the configurations could not be loaded. error describes the
     * cause.
     */
    void onShopConfigurationsLoadError(CoreError error);

    /**
     * @param hasLocalFollowUpProcessing true when the list comes from local storage and a load
     *                                   from the server follows
     */
    void onShopConfigurationsLoaded(ShopConfigurationList shopConfigurationList, boolean hasLocalFollowUpProcessing);
}
