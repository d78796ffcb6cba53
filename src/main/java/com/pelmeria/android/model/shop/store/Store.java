/*
 * Wraps one store resource as an observable model, with static loaders that fetch stores from the
 * app's shared ResourceModelManager. Each Store lazily creates a single nested Observable. State
 * changes from the base model and observer registrations both pass through it, and its
 * notifyModelUpdated turns generic updates into onStoreUpdated calls. Accessors read fields from
 * the resource object returned by getInstance. The list loader gathers each model's observable
 * into an entity list so a caller can follow several stores at once.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.store.StoreFields;

import java.util.ArrayList;
import java.util.List;

public class Store extends ResourceModel<com.pelmeria.android.resources.store.Store> {

    /**
     * Created on first use by getObservable and then kept, so every observer of this store shares
     * one instance.
     */
    private Observable _observable;

    //########################################################################################
    //### Methods from super class
    //########################################################################################

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change is forwarded as is, not only the available state; Warehouse filters
        // this differently.
        getObservable().notifyOnStateChanged(state);
    }

    //########################################################################################
    //### Static methods
    //########################################################################################

    public static Observable load(int storeId) {
        // StoreList uses the same resource id, so both paths share one cached model per id.
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // The cast holds only because the manager creates Store instances for this resource; the
        // observable is returned instead of the model so callers subscribe before data arrives.
        Store store = (Store) modelManager.getModel(ResourceId.STORE, new Ident32(storeId));
        return store.getObservable();
    }

    public static EntityList<Store> load(List<Ident> identList) {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        // Going through the raw type lets the compiler accept the unchecked narrowing to Store,
        // and the loop below treats each element as a Store, so the manager must have created
        // Store models for this resource id.
        ResourceModelsLoad<Store> models =
                (ResourceModelsLoad<Store>) (ResourceModelsLoad) modelManager.getModels(ResourceId.STORE, identList);

        ResourceModelEntityList<Store> entityList = new ResourceModelEntityList<>();
        // Only the observables, not the models, are handed to the entity list, in the order the
        // manager returned the models.
        List<Observable> observables = new ArrayList<>();
        for (Store store : models.getModels()) {
            observables.add(store.getObservable());
        }
        entityList.setEntitiesObservables(observables);

        return entityList;
    }

    //########################################################################################
    //### StoreObserver
    //########################################################################################

    public void addObserver(StoreObserver observer, boolean postNow) {
        getObservable().addObserver(observer, postNow);
    }

    //########################################################################################
    //### POJO Accessors
    //########################################################################################

    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    public StoreFields getFields() {
        return getInstance().getFields();
    }

    public Integer getImageId() {
        return getInstance().getImageId();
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

    public PostalAddress getPostalAddress() {
        return getInstance().getAddress();
    }

    public int getStoreId() {
        // Treats the identifier as an Ident32, as load creates it, and returns its 32-bit value;
        // an identifier of another Ident type would throw ClassCastException here.
        return ((Ident32) getId()).getId32();
    }

    public Integer getWarehouseId() {
        return getInstance().getWarehouseId();
    }

    public void removeObserver(StoreObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Adapts the generic resource-model observable to StoreObserver by sending model updates to
     * onStoreUpdated.
     */
    public static class Observable extends ResourceModelObservable<Store, StoreObserver> {

        public Observable(Store model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(StoreObserver observer, Store model) {
            observer.onStoreUpdated(model);
        }
    }
}
