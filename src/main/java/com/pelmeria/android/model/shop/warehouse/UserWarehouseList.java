/*
 * Combines the current user with the shop's store and warehouse lists to answer which warehouses
 * matter to that user: the user's own warehouse, the default store's warehouse, preferred, other
 * and all store warehouses, and central ones. It listens to all three sources and keeps one loaded
 * flag per source. update notifies its own observers only after each source has reported at least
 * once. A store is turned into a warehouse through its warehouse id and WarehouseList's index.
 * Without a shop, the lists stay null and queries return null or empty results.
 */
package com.pelmeria.android.model.shop.warehouse;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.utils.common.EqualsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserWarehouseList implements
        UserObserver,
        WarehouseListObserver,
        StoreListObserver,
        Observable.Notifier<UserWarehouseList.Observer> {

    public interface Observer {
        void onUserWarehouseListUpdated(UserWarehouseList list);
    }

    /**
     * Last default store id seen in onUserUpdated, used only to detect changes; the query methods
     * read the id from the user each time.
     */
    private Integer _defaultStoreId;
    /**
     * Each loaded flag becomes true on the first callback from its source and is never reset. Once
     * all three are set, every later store or warehouse callback notifies observers, and so does
     * every user callback that changes the default store.
     */
    private boolean _storesLoaded;
    private boolean _userLoaded;
    private boolean _warehousesLoaded;
    private Observable<Observer> _observable;
    private User _user;
    private WarehouseList _warehouseList;
    private StoreList _storeList;

    public UserWarehouseList() {
        App app = App.getInstance();
        _observable = new Observable<>(this);

        _user = app.getCurrentUser();
        Shop shop = app.getShop();
        if (shop != null) {
            _warehouseList = shop.getWarehouseList();
            _storeList = shop.getStoreList();

            _user.addObserver(this, true);
            _warehouseList.addObserver(this, true);
            _storeList.addObserver(this, true);
        } else {
            // No source is subscribed here, so the loaded flags stay false and update never
            // notifies observers.
            Log.w("IFXShop", "Shop could not be loaded");
        }
    }

    //########################################################################################
    //### Notifier<UserWarehouseList.Observer>
    //########################################################################################

    @Override
    public void notifyObserver(Observer observer, int info, Object data) {
        observer.onUserWarehouseListUpdated(this);
    }

    //########################################################################################
    //### StoreListObserver
    //########################################################################################

    @Override
    public void onStoresUpdated(List<Store> stores) {
        _storesLoaded = true;
        update();
    }

    //########################################################################################
    //### UserObserver
    //########################################################################################

    @Override
    public void onUserUpdated(User user) {
        _user = user;
        // The first user callback always counts; after that, only a change of default store id
        // calls update. For example, ids 5 then 5 give one update, while 5 then 7 give two;
        // changes to other user fields only replace _user.
        if (!_userLoaded || !EqualsUtil.equals(_defaultStoreId, user.getDefaultStoreId())) {
            _defaultStoreId = user.getDefaultStoreId();
            _userLoaded = true;
            update();
        }
    }

    //########################################################################################
    //### WarehouseListObserver
    //########################################################################################

    @Override
    public void onWarehousesUpdated(List<Warehouse> warehouses) {
        _warehousesLoaded = true;
        update();
    }

    //########################################################################################
    //### Public Methods
    //########################################################################################

    public void addObserver(Observer observer, boolean postNow) {
        _observable.addObserver(observer);
        if (postNow) {
            // Called directly rather than through the observable, and regardless of the loaded
            // flags, so the observer may see this object before all three sources have reported.
            observer.onUserWarehouseListUpdated(this);
        }
    }

    public List<Warehouse> getAllWarehouses() {
        // Returns the warehouse list's own model list when a shop exists, otherwise an immutable
        // empty list.
        return _warehouseList != null ? _warehouseList.getWarehouses() :
                Collections.<Warehouse>emptyList();
    }

    public List<Warehouse> getCentralWarehouses() {
        List<Warehouse> warehouses = new ArrayList<>();
        if (_warehouseList != null) {
            for (Warehouse warehouse : _warehouseList.getWarehouses()) {
                if (warehouse != null && warehouse.isCentralWarehouse()) {
                    warehouses.add(warehouse);
                }
            }
        }
        return warehouses;
    }

    public Store getDefaultStore() {
        Store store = null;
        // Uses the user's current default store id rather than the cached _defaultStoreId.
        Integer storeId = _user.getDefaultStoreId();
        if (storeId != null && _storeList != null) {
            store = _storeList.getStore(storeId);
        }
        return store;
    }

    public Warehouse getDefaultStoreWarehouse() {
        Warehouse warehouse = null;
        Integer storeId = _user.getDefaultStoreId();
        if (storeId != null && _storeList != null) {
            Store store = _storeList.getStore(storeId);
            if (store != null) {
                warehouse = getWarehouse(store);
            }
        }
        return warehouse;
    }

    public Integer getDefaultStoreWarehouseId() {
        Integer warehouseId = null;
        Integer storeId = _user.getDefaultStoreId();
        if (storeId != null && _storeList != null) {
            Store store = _storeList.getStore(storeId);
            if (store != null) {
                // Returns the store's own warehouse id even when WarehouseList has no warehouse
                // under that id, unlike getDefaultStoreWarehouse.
                warehouseId = store.getWarehouseId();
            }
        }
        return warehouseId;
    }

    public Warehouse getDefaultWarehouse() {
        Warehouse warehouse = null;
        Integer warehouseId = _user.getWarehouseId();
        if (warehouseId != null && _warehouseList != null) {
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }
        return warehouse;
    }

    public List<Warehouse> getOtherStoreWarehouses() {
        Integer defaultStoreId = _user.getDefaultStoreId();
        List<Store> otherStores = new ArrayList<>();
        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                if (defaultStoreId != null) {
                    // Compares the primitive store id with the unboxed default id; with no default
                    // store, every store counts as other.
                    if (store.getStoreId() == defaultStoreId)
                        continue;
                }
                otherStores.add(store);
            }
        }
        List<Warehouse> otherStoreWarehouses = new ArrayList<>();
        // Stores whose warehouse id is null or missing from the index are dropped, so the result
        // can be shorter than the store list.
        for (Store store : otherStores) {
            Warehouse warehouse = getWarehouse(store);
            if (warehouse != null) {
                otherStoreWarehouses.add(warehouse);
            }
        }
        return otherStoreWarehouses;
    }

    public List<Warehouse> getPreferredStoreWarehouses() {
        // Takes the user from App rather than _user, so it reflects the app's current user at call
        // time.
        User user = App.getInstance().getCurrentUser();
        int[] preferredStoreIds = user.getPreferredStoreIds();
        List<Warehouse> preferredStoreWarehouses = new ArrayList<>();
        if (_storeList != null && preferredStoreIds != null) {
            // Sort id's so we can take advantage of binarySearch
            Arrays.sort(preferredStoreIds);
            // For all app stores
            // See if the index of that store id matches any of the preferred store id's
            for (Store store : _storeList.getStores()) {
                Integer storeId = store.getStoreId();
                // binarySearch needs the sorted array and returns a non-negative index only on a
                // hit. For example, preferred ids [7, 3] sort to [3, 7]: store 7 gives index 1 and
                // is kept, while store 4 gives a negative value and is skipped. Results follow
                // store-list order, not preference order.
                int index = Arrays.binarySearch(preferredStoreIds, storeId);
                if (index >= 0) {
                    Warehouse warehouse = getWarehouse(store);
                    if (warehouse != null) {
                        preferredStoreWarehouses.add(warehouse);
                    }
                }
            }
        }
        return preferredStoreWarehouses;
    }

    public List<Warehouse> getStoreWarehouses() {
        List<Warehouse> storeWarehouses = new ArrayList<>();
        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                // Keeps store-list order without removing duplicates, so a warehouse shared by two
                // stores appears twice.
                Warehouse warehouse = getWarehouse(store);
                if (warehouse != null) {
                    storeWarehouses.add(warehouse);
                }
            }
        }
        return storeWarehouses;
    }

    public Warehouse getWarehouse(int warehouseId) {
        Warehouse warehouse = null;
        if (_warehouseList != null) {
            // Null before WarehouseList has built its index, and always null when there is no
            // shop.
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }
        return warehouse;
    }

    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    //########################################################################################
    //### PRIVATE
    //########################################################################################

    private Warehouse getWarehouse(Store store) {
        Warehouse warehouse = null;
        // Resolves a store through its warehouse id; the result is null when the store has no id
        // or the index lacks it.
        Integer warehouseId = store.getWarehouseId();
        if (warehouseId != null && _warehouseList != null) {
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }
        return warehouse;
    }

    private void update() {
        // Holds back observer notifications until the user, the stores and the warehouses have
        // each reported at least once.
        if (_userLoaded && _storesLoaded && _warehousesLoaded) {
            _observable.notifyObservers(0);
        }
    }
}
