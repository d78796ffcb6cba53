/*
 * Contract for shop-selection state: the selected shop, the known configurations, and a
 * shop-change transaction. Callers open a change with startShopChange, check it with
 * isInShopChangeTransaction, and close it with commitShopChange or rollbackShopChange. setupShop
 * reports its outcome asynchronously through Callback, whose methods separate the cases that need
 * a choice, are done, failed, or found the shop list changed.
 */
package com.pelmeria.android.service.shopselection;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Service for accessing shop configurations and setup of the shop configuration.
 */
@ProductId
public interface ShopSelectionService {

    interface Callback {
        void onShopSelectionNeeded(List<ShopConfiguration> shopConfigurations);
        void onShopSelectionCompleted(ShopConfiguration shopConfiguration);
        void onShopSelectionError(CoreError coreError);
        void onShopsChanged(List<ShopConfiguration> shopConfigurations);
    }

    void init(App application);

    boolean isShopSelected();

    int getSelectedShopId();

    boolean isInShopChangeTransaction();

    ShopConfiguration getSelectedShopConfiguration();

    ShopConfiguration getShopConfiguration(int domainId);

    List<ShopConfiguration> getShopConfigurations();

    /**
     * Return all shop configurations which should be shown in the shop selection dialog
     */
    List<ShopConfiguration> getSelectableShopConfigurations();

    boolean setupShopSynchronously(Context context);

    void setupShop(Context context, boolean showLoadingIndicator, Callback callback);

    void updateSelectedDomainId();

    void startShopChange(int domainId);

    void rollbackShopChange();

    void commitShopChange();

    void start();

    void stop();
}
