/*
 * Wraps one supplier resource as an observable model whose accessors read through to the resource
 * object from getInstance. A lazily created nested Observable carries both base-model state
 * changes and observer registrations. It turns model updates into onSupplierUpdated calls.
 */
package com.pelmeria.android.model.shop.supplier;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.page.Page;

public class Supplier extends ResourceModel<com.pelmeria.android.resources.supplier.Supplier> {

    private Observable _observable;

    //########################################################################################
    //### Methods from super class
    //########################################################################################

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change is forwarded to observers, not only the available state.
        getObservable().notifyOnStateChanged(state);
    }

    //########################################################################################
    //### Public Methods
    //########################################################################################

    public void addObserver(SupplierObserver observer, boolean postNow) {
        getObservable().addObserver(observer, postNow);
    }

    public int[] getDepartmentIds() {
        return getInstance().getDepartmentIds();
    }

    public Page getDescription() {
        return getInstance().getDescription();
    }

    public String getName() {
        return getInstance().getName();
    }

    /**
     * Built once on first use, so all observers of this supplier share it.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public int getSupplierId() {
        // Returns the 32-bit value of the model identifier; an identifier of another Ident type
        // would throw ClassCastException.
        return ((Ident32) getId()).getId32();
    }

    public void removeObserver(SupplierObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Binds the generic resource-model observable to SupplierObserver.
     */
    public static class Observable extends ResourceModelObservable<Supplier, SupplierObserver> {

        public Observable(Supplier model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(SupplierObserver observer, Supplier model) {
            observer.onSupplierUpdated(model);
        }
    }
}
