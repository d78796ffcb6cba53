/*
 * Keeps a live view of every warehouse model in the resource manager, plus an index from warehouse
 * id to warehouse, and passes list changes on to WarehouseListObserver listeners. The constructor
 * subscribes to the manager's warehouse list. Each onModelListUpdated rebuilds the index and then
 * notifies listeners, who always receive the full current list.
 */
package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

import org.apache.commons.lang.IntHashMap;

public class WarehouseList implements
        ResourceModelList.Observer,
        Observable.Notifier<WarehouseListObserver> {

    private Observable<WarehouseListObserver> _observable;
    /**
     * Stays null until the first list update arrives, so until then getWarehouse returns null even
     * if getWarehouses already returns models.
     */
    private IntHashMap<Warehouse> _warehouseMap;
    private ResourceModelList<Warehouse> _warehouses;

    public WarehouseList() {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<>(this);
        _warehouses = (ResourceModelList<Warehouse>) (ResourceModelList) modelManager.getAllModels(ResourceId.WAREHOUSE);
        _warehouses.addObserver(this);
    }

    //########################################################################################
    //### Notifier
    //########################################################################################

    @Override
    public void notifyObserver(WarehouseListObserver observer, int info, Object data) {
        observer.onWarehousesUpdated(getWarehouses());
    }

    //########################################################################################
    //### ResourceModelList.Observer
    //########################################################################################

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Update map
        IntHashMap<Warehouse> map = new IntHashMap<>();
        // Warehouses sharing an id keep only the last one in list order.
        for (Warehouse warehouse : _warehouses.getModels()) {
            map.put(warehouse.getWarehouseId(), warehouse);
        }
        // The new map replaces the old one only once it is filled and before listeners are
        // notified, so a listener calling getWarehouse sees the updated index.
        _warehouseMap = map;
        _observable.notifyObservers(0);
    }

    //########################################################################################
    //### WarehouseListObserver
    //########################################################################################

    public void addObserver(WarehouseListObserver observer, boolean postNow) {
        _observable.addObserver(observer);
        if (postNow) {
            // The immediate delivery goes only to this new listener, not to the existing ones.
            _observable.notifyObserver(observer, 0);
        }
    }

    //########################################################################################
    //### Public Methods
    //########################################################################################

    public Warehouse getWarehouse(int warehouseId) {
        Warehouse warehouse = null;
        if (_warehouseMap != null) {
            // Looks the id up in the index instead of scanning the list the way StoreList.getStore
            // does.
            warehouse = _warehouseMap.get(warehouseId);
        }
        return warehouse;
    }

    public List<Warehouse> getWarehouses() {
        // Read straight from the manager's list, not from the index, so it can hold models the
        // index does not have yet.
        return _warehouses.getModels();
    }

    public void removeObserver(WarehouseListObserver observer) {
        _observable.removeObserver(observer);
    }
}
