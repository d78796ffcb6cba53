/*
 * Loads the shop configurations, tracks which private shop the user has selected, and passes the
 * domain ids to the core service. start loads synchronously, while setupShop loads asynchronously
 * and reports an error, a needed selection, a completed selection or changed shops through the
 * Callback. A shop switch is a transaction: startShopChange records the previous shop and selects
 * the new one, and then commitShopChange saves it or rollbackShopChange restores the earlier one.
 * The known shop ids are kept in shared preferences so a later load can tell whether shops
 * changed. Methods that read the list through getShopConfigurations throw IllegalStateException
 * until a load has set it.
 */
package com.pelmeria.android.service.shopselection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.DomainType;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.push.servercalls.PushRegistrationServerCall;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Product(productId = ShopSelectionService.class, path = "commerce")
public class DefaultShopSelectionService implements ShopSelectionService {

    private static final boolean LOG_DEBUG = false;

    /**
     * Domain ids are stored as strings because SharedPreferences holds only string sets.
     */
    private static final String PREFERENCES_SHOP_CONFIG_IDS = "shopConfigDomainIds";

    /**
     * Null before a load and after stop.
     */
    private List<ShopConfiguration> _shopConfigs;

    private App _app;

    private ShopConfiguration _selectedShopConfig;

    private boolean _isInShopChangeTransaction;

    /**
     * The domain id selected before the open shop change, or null when none was selected or no
     * change is open.
     */
    private Integer _previousShopId;

    /**
     * Clearing _previousShopId first means a later rollback restores nothing. The core service
     * receives the new private domain id, and the user record saves the shop id and language; a
     * shop must be selected, since _selectedShopConfig is dereferenced.
     */
    public void commitShopChange() {
        _previousShopId = null;
        updateSelectedDomainId();
        int domainId = _selectedShopConfig.getDomainId();
        User user = _app.getCurrentUser();
        user.setSelectedShopId(domainId);
        user.setLanguage(_selectedShopConfig.getLanguage());
        user.save();

        _isInShopChangeTransaction = false;
    }

    public List<ShopConfiguration> getSelectableShopConfigurations() {
        ArrayList<ShopConfiguration> result = new ArrayList<ShopConfiguration>();
        List<ShopConfiguration> shopConfigs = getShopConfigurations();

        for (ShopConfiguration shopConfig : shopConfigs) {
            // Only PRIVATE domains are offered for selection; the other types are used only in
            // setCoreDomainIds.
            if (shopConfig.getType() == DomainType.PRIVATE) {
                result.add(shopConfig);
            }
        }
        return result;
    }

    public ShopConfiguration getSelectedShopConfiguration() {
        return _selectedShopConfig;
    }

    public int getSelectedShopId() {
        // -1 means no shop is selected.
        return (_selectedShopConfig != null) ? _selectedShopConfig.getDomainId() : -1;
    }

    public ShopConfiguration getShopConfiguration(int domainId) {
        // Returns null when no loaded configuration has that domain id.
        return getShopConfiguration(getShopConfigurations(), domainId);
    }

    public List<ShopConfiguration> getShopConfigurations() {
        if (_shopConfigs == null) {
            throw new IllegalStateException("shop configurations not loaded");
        }

        return _shopConfigs;
    }

    public boolean isInShopChangeTransaction() {
        return _isInShopChangeTransaction;
    }

    public boolean isShopSelected() {
        return _selectedShopConfig != null;
    }

    public void rollbackShopChange() {
        // With no previous shop recorded, the current selection is kept and only the flag is
        // cleared; unlike commit, rollback leaves the user record and the core domain id
        // untouched.
        if (_previousShopId != null) {
            ShopConfiguration shopConfig = getShopConfiguration(_previousShopId.intValue());
            selectShopConfiguration(shopConfig);
            _previousShopId = null;
        }

        _isInShopChangeTransaction = false;
    }

    /**
     * The asynchronous counterpart of setupShopSynchronously: the loader either reports an error
     * to the Callback or continues in onShopConfigurationLoaded.
     */
    public void setupShop(Context context, boolean showLoadingIndicator, final Callback callback) {
        CoreService coreService = _app.getCoreService();

        String sessionId = _app.getCurrentUser().getSessionId();
        // The core session id is updated only when the user has one.
        if (sessionId != null) {
            coreService.setSessionId(sessionId);
        }
        ResourceManager rm = coreService.getResourceManager();
        ShopConfigurationsLoader shopConfigsLoader = new ShopConfigurationsLoader(context, rm,
                new ShopConfigurationsReceiver() {

                    public void onShopConfigurationsLoadError(CoreError error) {
                        callback.onShopSelectionError(error);
                    }

                    // The follow-up flag is ignored. The list is used as delivered.
                    public void onShopConfigurationsLoaded(
                            ShopConfigurationList shopConfigurationList, boolean hasLocalFollowUpProcessing) {
                        DefaultShopSelectionService.this.onShopConfigurationLoaded(
                                shopConfigurationList, callback);
                    }
                }, showLoadingIndicator);
        shopConfigsLoader.execute();
    }

    /**
     * Returns true only when the list is available and the user already has a saved shop. Unlike
     * the asynchronous path, it starts no push registration and looks up the saved shop in the
     * full list rather than among private shops only.
     */
    public boolean setupShopSynchronously(Context context) {
        boolean result = false;
        CoreService coreService = _app.getCoreService();

        String sessionId = _app.getCurrentUser().getSessionId();
        if (sessionId != null) {
            coreService.setSessionId(sessionId);
        }
        ResourceManager rm = coreService.getResourceManager();

        // Loads the shop configurations with instance id 0, the same request the asynchronous loader is
        // expected to serve.
        int resourceTypeId = ResourceId.SHOP_CONFIGURATIONS;
        Ident statusId = new Ident32(0);

        try {
            ResourceState resourceState = rm.loadInstanceStateSynchronously(resourceTypeId,
                    statusId);
            // A null state or any availability other than AVAILABLE skips loading and leaves
            // result false.
            if ((resourceState != null)
                    && (resourceState.getAvailability() == ResourceAvailability.AVAILABLE)) {
                ShopConfigurationList shopConfigurationList = (ShopConfigurationList) rm
                        .loadInstanceSynchronously(resourceTypeId, statusId);
                _shopConfigs = Arrays.asList(shopConfigurationList.getShopConfigurations());

                setCoreDomainIds(_shopConfigs);
                User user = _app.getCurrentUser();
                int shopId = user.getSelectedShopId();
                if (shopId != App.NO_SELECTED_SHOPID) {
                    // This can be null if the saved id is no longer in the list, and result is
                    // still true.
                    _selectedShopConfig = getShopConfiguration(_shopConfigs, shopId);
                    CoreService core = _app.getCoreService();
                    core.setPrivateDomainId(shopId);
                    _app.updateUILanguage(_app.getApplicationContext());
                    result = true;
                }
            }

        } catch (CoreException e) {
            // A CoreException is only logged, so the method returns false.
            Log.e("IFXShop", e.getMessage(), e);
        }

        return result;
    }

    public void start() {
        // Blocks until the shop configurations are loaded.
        setupShopSynchronously(_app.getApplicationContext());
    }

    /**
     * Starts switching the shop. The change is finished with commitShopChange or undone with
     * rollbackShopChange.
     */
    public void startShopChange(int shopId) {
        _isInShopChangeTransaction = true;
        // Captured before the new selection so a rollback can return to it; null when no shop was
        // selected.
        _previousShopId = (_selectedShopConfig != null) ? _selectedShopConfig.getDomainId() : null;

        // Records the current ids as the known set, so a later load reports onShopsChanged only
        // when its ids differ from this list.
        saveShopConfigIds(_shopConfigs);
        ShopConfiguration shopConfig = getShopConfiguration(shopId);
        selectShopConfiguration(shopConfig);
    }

    /**
     * The id set saved in preferences survives stop.
     */
    public void stop() {
        _shopConfigs = null;
        _selectedShopConfig = null;
        _previousShopId = null;
        _isInShopChangeTransaction = false;
    }

    public void init(App application) {
        _app = application;
    }

    public void updateSelectedDomainId() {
        CoreService core = _app.getCoreService();
        int domainId = _selectedShopConfig.getDomainId();
        core.setPrivateDomainId(domainId);
    }

    private ShopConfiguration getShopConfiguration(List<ShopConfiguration> shopConfigs, int domainId) {
        ShopConfiguration result = null;
        int shopConfigsCount = shopConfigs.size();
        for (int i = 0; i < shopConfigsCount; ++i) {
            ShopConfiguration shopConfig = shopConfigs.get(i);
            if (shopConfig.getDomainId() == domainId) {
                result = shopConfig;
                break;
            }
        }

        return result;
    }

    /**
     * Compares the ids as sets, ignoring order and duplicates; for example, saved {3,5} against
     * loaded {5,3} counts as unchanged, while {3,5,8} counts as changed. When nothing is saved
     * yet, the current ids are saved and false is returned.
     */
    private boolean haveShopsChanged(ShopConfigurationList shopConfigurationList) {

        boolean result = false;
        Set<Integer> ids = new HashSet<Integer>();
        for (ShopConfiguration shopConfig : shopConfigurationList.getShopConfigurations()) {
            ids.add(shopConfig.getDomainId());
        }
        Set<Integer> loadedIds = loadShopConfigIds();
        if (loadedIds != null) {
            result = !ids.equals(loadedIds);
        } else {
            result = false;
            saveShopConfigIds(Arrays.asList(shopConfigurationList.getShopConfigurations()));
        }
        return result;
    }

    private Set<Integer> loadShopConfigIds() {
        App app = App.getInstance();
        SharedPreferences preferences = app.getSharedPreferences(
                "com.pelmeria.preferences", 0);
        // Returns null rather than an empty set when the key was never written, which
        // haveShopsChanged treats as a first run.
        Set<String> stringSet = preferences.getStringSet(PREFERENCES_SHOP_CONFIG_IDS, null);
        Set<Integer> result = null;
        if (stringSet != null) {
            result = new HashSet<Integer>();
            for (String id : stringSet) {
                result.add(Integer.parseInt(id));
            }
        }
        return result;
    }

    private void onShopConfigurationLoaded(ShopConfigurationList configurationlist,
                                           Callback callback) {
        _shopConfigs = Arrays.asList(configurationlist.getShopConfigurations());

        List<ShopConfiguration> privateShopConfigs = getSelectableShopConfigurations();

        // Push registration starts on every load, and its language parameter reads whichever shop
        // is selected when the worker runs.
        PushRegistrationServerCall.sendCall();

        // With a shop already selected in memory, the domain ids are not applied again; the
        // callback only learns whether the id set changed.
        if (isShopSelected()) {
            if (haveShopsChanged(configurationlist)) {
                callback.onShopsChanged(privateShopConfigs);
            } else {
                callback.onShopSelectionCompleted(getSelectedShopConfiguration());
            }
        } else {
            CoreService core = _app.getCoreService();
            setCoreDomainIds(_shopConfigs);
            User user = _app.getCurrentUser();
            int shopId = user.getSelectedShopId();
            // With no saved shop, the caller must choose from the private shops.
            if (shopId == App.NO_SELECTED_SHOPID) {
                callback.onShopSelectionNeeded(privateShopConfigs);
            } else {
                // The saved id is looked up among private shops only, and an id not found there
                // yields null.
                _selectedShopConfig = getShopConfiguration(privateShopConfigs, shopId);
                core.setPrivateDomainId(shopId);
                _app.updateUILanguage(_app.getApplicationContext());
                callback.onShopSelectionCompleted(_selectedShopConfig);
            }
        }
    }

    private void saveShopConfigIds(List<ShopConfiguration> shopConfigurations) {
        App app = App.getInstance();
        SharedPreferences preferences = app.getSharedPreferences(
                "com.pelmeria.preferences", 0);
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> stringSet = new HashSet<String>();
        for (ShopConfiguration shopConfig : shopConfigurations) {
            stringSet.add(String.valueOf(shopConfig.getDomainId()));
        }
        editor.putStringSet(PREFERENCES_SHOP_CONFIG_IDS, stringSet);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // loadShopConfigIds sees the new set right away.
        editor.apply();
    }

    /**
     * Changes only the in-memory selection and the UI language; the user record and the core
     * domain id wait for commitShopChange.
     */
    private void selectShopConfiguration(ShopConfiguration shopConfig) {
        _selectedShopConfig = shopConfig;
        _app.updateUILanguage(_app.getApplicationContext());
    }

    /**
     * Sends the USER and ANALYTICS domain ids to the core service; the PRIVATE id is set
     * separately once a shop is chosen.
     */
    private void setCoreDomainIds(List<ShopConfiguration> shopConfigs) {
        CoreService core = _app.getCoreService();

        int shopConfigsCount = shopConfigs.size();
        for (int i = 0; i < shopConfigsCount; ++i) {
            ShopConfiguration shopConfiguration = shopConfigs.get(i);
            int id = shopConfiguration.getDomainId();
            switch (shopConfiguration.getType()) {
                case PRIVATE:
                    break;
                case USER:
                    core.setUserDomainId(id);
                    break;
                case ANALYTICS:
                    core.setAnalyticsDomainId(id);
                    break;
                // A shared domain must have id 0; any other id, or an unknown type, throws a
                // RuntimeException.
                case SHARED:
                    if (id != 0) {
                        throw new RuntimeException("invalid id for shared domain: " + id);
                    }
                    break;
                default:
                    throw new RuntimeException("don't know what to do with shop config: "
                            + shopConfiguration);
            }
        }
    }

}
