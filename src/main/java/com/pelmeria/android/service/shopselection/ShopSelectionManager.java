/*
 * Contract for setting up the shop and switching shops from an activity; both operations report
 * their outcome asynchronously through ShopSelectionListener.onShopSelected.
 */
package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Manager for setup of the shop configuration.
 */
@ProductId
public interface ShopSelectionManager {

    interface ShopSelectionListener {                               
        void onShopSelected(boolean ok);
    }

    void setupShop(ActivityBase activity, ShopSelectionListener listener);

    void selectShop(ActivityBase activity, int domainId, ShopSelectionListener listener);
}
