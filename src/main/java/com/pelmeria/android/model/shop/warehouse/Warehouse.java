/*
 * Wraps one warehouse resource as an observable model, with accessors that read through to the
 * resource object from getInstance. Its lazily created nested Observable handles observer
 * registration and sends updates to onWarehouseUpdated. Unlike Store and Supplier, it does not
 * forward raw state changes to observers. It only signals them with info 0 when the new state
 * reports available.
 */
package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.warehouse.WarehouseFields;

public class Warehouse extends ResourceModel<com.pelmeria.android.resources.warehouse.Warehouse> {

    /**
     * Created on first use by getObservable and shared by all observers of this warehouse.
     */
    private Observable _observable;

    //########################################################################################
    //### Methods from super class
    //########################################################################################

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // States that are not available produce no notification, so observers are called only when
        // the warehouse data can be read.
        if (state.isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    //########################################################################################
    //### WarehouseObserver
    //########################################################################################

    public void addObserver(WarehouseObserver observer, boolean postNow) {
        getObservable().addObserver(observer, postNow);
    }

    public void removeObserver(WarehouseObserver observer) {
        getObservable().removeObserver(observer);
    }

    //########################################################################################
    //### PUBLIC
    //########################################################################################

    public WarehouseFields getFields() {
        return getInstance().getFields();
    }

    public String getName() {
        return getInstance().getName();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public int[] getStoreIds() {
        return getInstance().getStoreIds();
    }

    public int getWarehouseId() {
        // Returns the 32-bit value of the Ident32 identifier; an identifier of another Ident type
        // would throw ClassCastException.
        return ((Ident32) getId()).getId32();
    }

    public boolean hasStores() {
        // True when the resource lists at least one store id; an empty array gives false.
        return getStoreIds().length > 0;
    }

    public boolean isCentralWarehouse() {
        return getInstance().isCentralWarehouse();
    }

    //########################################################################################
    //### OTHER
    //########################################################################################

    public static class Observable extends ResourceModelObservable<Warehouse, WarehouseObserver> {

        public Observable(Warehouse model) {
            super(model);
        }

        /**
         * Maps generic model updates to WarehouseObserver.onWarehouseUpdated.
         */
        @Override
        public void notifyModelUpdated(WarehouseObserver observer, Warehouse model) {
            observer.onWarehouseUpdated(model);
        }
    }
}
