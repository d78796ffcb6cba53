/*
 * Resource-backed model of an article's stock per warehouse, loaded through the app's
 * ResourceModelManager under ResourceId.STOCK and observed through the nested Observable. Quantity
 * methods read the loaded resource for a warehouse id and sum groups of warehouses with Quantity,
 * so an UNLIMITED warehouse makes the whole total UNLIMITED. Warehouse groups come from the
 * current user's UserWarehouseList, which is fetched lazily and observed so that observers are
 * re-notified when it changes. A visibility flag overlays the resource state, so a hidden stock
 * reports unavailable and canceled even when loaded.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.stock.StockFields;

import java.util.List;

/**
 * Represent the number of articles in the storage, involving all stores.
 */
public class Stock extends ResourceModel<com.pelmeria.android.resources.stock.Stock> implements UserWarehouseList.Observer {

    /**
     * Quantity.add treats this value as infinite, and ConfigArticlePositionStock uses it as the
     * starting point for its minimum.
     */
    public static final int UNLIMITED = Integer.MAX_VALUE;

    private UserWarehouseList _userWarehouseList;
    /**
     * Defaults to true; subclasses such as ConfigArticlePositionStock write it directly.
     */
    protected boolean _visible = true;

    private Observable _observable;

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && _visible;
    }

    public synchronized boolean isCanceled() {
        return super.isCanceled() || _visible == false;
    }

    public boolean isUnavailable() {
        return super.isUnavailable() || _visible == false;
    }

    /**
     * Only an available stock re-notifies its observers, so they can recompute the totals that
     * depend on the new warehouse lists.
     */
    public void onUserWarehouseListUpdated(UserWarehouseList userWarehouseList) {
        if (isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public static Stock.Observable load(int id) {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The same id gives the model the manager keeps for it.
        Stock stock = (Stock) modelManager.getModel(ResourceId.STOCK, new Ident32(id));
        return stock.getObservable();
    }

    /**
     * The observer is added with notify set to true.
     */
    public static void load(int id, StockObserver observer) {
        load(id).addObserver(observer, true);
    }

    public void addObserver(StockObserver observer, boolean notify) {
        getObservable().addObserver(observer, notify);
    }

    /**
     * Returns null while no resource instance is loaded.
     */
    public StockFields getFields() {
        StockFields fields = null;

        com.pelmeria.android.resources.stock.Stock resource = getInstance();
        if (resource != null) {
            fields = resource.getStockFields();
        }

        return fields;
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * This reads the user's default store warehouse, not a total over all warehouses.
     */
    public int getQuantity() {
        return getQuantityForDefaultStoreWarehouse();
    }

    /**
     * getInstance() is used here without the null check that getFields has, so callers must only
     * use this once the resource is loaded.
     */
    public int getQuantity(int warehouseId) {
        return getInstance().getQuantity(warehouseId);
    }

    public int getQuantity(Warehouse warehouse) {
        return getQuantity(warehouse.getWarehouseId());
    }

    /**
     * The quantity of the user's default store.
     */
    public int getQuantityForDefaultStoreWarehouse() {
        // Reads as 0 when the user has no default store warehouse.
        int quantity = 0;

        Warehouse warehouse = getUserWarehouseList().getDefaultStoreWarehouse();
        if (warehouse != null) {
            quantity = getQuantity(warehouse);
        }

        return quantity;
    }

    /**
     * The quantity for the user's default warehouse.
     */
    public int getQuantityForDefaultWarehouse() {
        // Reads as 0 when the current user has no warehouse id.
        int quantity = 0;

        User user = App.getInstance().getCurrentUser();
        Integer warehouseId = user.getWarehouseId();
        if (warehouseId != null) {
            quantity = getQuantity(warehouseId.intValue());
        }

        return quantity;
    }

    /**
     * An empty array gives 0. Example: quantities 2 and 5 give 7, and 2 with UNLIMITED gives
     * UNLIMITED.
     */
    public int getTotalQuantity(int[] warehouseIds) {
        Quantity totalQuantity = new Quantity();

        for (int i = 0, count = warehouseIds.length; i < count; i++) {
            int warehouseId = warehouseIds[i];

            int quantity = getQuantity(warehouseId);
            totalQuantity.add(quantity);
        }

        return totalQuantity.getValue();
    }

    /**
     * Copies the warehouse ids in list order, then sums them through getTotalQuantity(int[]).
     */
    public int getTotalQuantity(List<Warehouse> warehouses) {
        int quantity;

        int[] warehouseIds = new int[warehouses.size()];
        int i = 0;
        for (Warehouse warehouse: warehouses) {
            warehouseIds[i++] = warehouse.getWarehouseId();
        }

        quantity = getTotalQuantity(warehouseIds);

        return quantity;
    }

    public int getTotalQuantityForAllWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getAllWarehouses();
        int[] warehouseIds = new int[warehouses.size()];
        for (int i = 0; i < warehouses.size(); i++) {
            warehouseIds[i] = warehouses.get(i).getWarehouseId();
        }
        return getTotalQuantity(warehouseIds);
    }

    public int getTotalQuantityForCentralWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getCentralWarehouses();

        return getTotalQuantity(warehouses);
    }

    public int getTotalQuantityForOtherStoreWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getOtherStoreWarehouses();

        return getTotalQuantity(warehouses);
    }

    public int getTotalQuantityForPreferredStoreWarehouses() {
        List<Warehouse> warehouses = getUserWarehouseList().getPreferredStoreWarehouses();

        return getTotalQuantity(warehouses);
    }

    public boolean isVisible() {
        return _visible;
    }

    public void removeObserver(StockObserver observer) {
        getObservable().removeObserver(observer);
    }


    /**
     * Observers are told through dispatchOnStateChanged only when the flag flips, because
     * isAvailable, isCanceled and isUnavailable all depend on it.
     */
    public void setVisible(boolean visible) {
        if (_visible != visible) {
            _visible = visible;

            dispatchOnStateChanged();
        }
    }

    /**
     * On first use this registers the stock as an observer with notify set to false, so no
     * callback runs during the fetch itself.
     */
    protected UserWarehouseList getUserWarehouseList() {
        if (_userWarehouseList == null) {
            _userWarehouseList = App.getInstance().getCurrentUser().getUserWarehouseList();
            _userWarehouseList.addObserver(this, false);
        }
        return _userWarehouseList;
    }

    public static class Observable extends ResourceModelObservable<Stock, StockObserver> {

        public Observable(Stock model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(StockObserver observer, Stock model) {
            observer.onStockUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(StockObserver observer, Ident ident, int state, int error) {
            Ident32 id = (Ident32) ident;
            int stockId = id.getId32();

            observer.onStockUnavailable(stockId, state, error);
        }
    }

}
