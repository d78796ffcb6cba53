/*
 * Resource-backed list of shop configurations for one app id, fetched from the app's
 * ResourceModelManager under ResourceId.SHOP_CONFIGURATIONS. Callers reach it through the static
 * load, which registers an observer on the model's lazily created nested Observable. That
 * Observable turns the model's state changes into onShopConfigurationListUpdated or
 * onShopConfigurationListUnavailable calls, and lookups read the loaded resource's configuration
 * array.
 */
package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;

public class ShopConfigurationList extends ResourceModel<com.pelmeria.android.resources.shop.ShopConfigurationList> {

    /**
     * Created on first use by getObservable, so every caller shares one instance per model.
     */
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Each resource state change is forwarded to the observers, which receive either the
        // updated list or an unavailable callback.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * The observer is added with notifyNow set to true, so it hears about the model's current
     * state without waiting for the next change.
     */
    public static void load(int appId, ShopConfigurationListObserver observer) {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The app id is the ident; the result is cast to this class.
        ShopConfigurationList shopConfigs = (ShopConfigurationList) modelManager.getModel(ResourceId.SHOP_CONFIGURATIONS, new Ident32(appId));

        shopConfigs.getObservable().addObserver(observer, true);
    }

    public void addObserver(ShopConfigurationListObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * Scans the loaded configurations in array order and returns the first one whose domain id
     * matches. It returns null when nothing matches or when the resource has no array, so callers
     * must handle null.
     */
    public ShopConfiguration getShopConfiguration(int domainId) {
        ShopConfiguration result = null;
        
        ShopConfiguration[] shopConfigurations = getInstance().getShopConfigurations();
        if (shopConfigurations != null) {
            for (ShopConfiguration shopConfig: shopConfigurations) {
                if (shopConfig.getDomainId() == domainId) {
                    result = shopConfig;
                    break;
                }
            }
        }
        
        return result;
    }
    
    public ShopConfiguration[] getShopConfigurations() {
        return getInstance().getShopConfigurations();
    }

    public void removeObserver(ShopConfigurationListObserver observer) {
        getObservable().removeObserver(observer);
    }

    public static class Observable extends ResourceModelObservable<ShopConfigurationList, ShopConfigurationListObserver> {

        public Observable(ShopConfigurationList model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(ShopConfigurationListObserver observer, ShopConfigurationList model) {
            observer.onShopConfigurationListUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(ShopConfigurationListObserver observer, Ident ident, int state, int error) {
            // The app id reported to the observer comes from this observable's own id, cast to
            // Ident32, rather than from the ident argument.
            Ident32 ident32 = (Ident32)getId();
            int appId = ident32.getId32();

            observer.onShopConfigurationListUnavailable(appId, state, error);
        }
    }

}
