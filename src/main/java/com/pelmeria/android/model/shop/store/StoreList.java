/*
 * Keeps a live view of every store model the resource manager holds and passes list changes on to
 * StoreListObserver listeners. The constructor subscribes to the manager's store list, and each
 * onModelListUpdated notifies all listeners. notifyObserver ignores any payload and hands over the
 * current stores, so listeners always receive the full list as it stands when they are called.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class StoreList implements
        ResourceModelList.Observer,
        Observable.Notifier<StoreListObserver> {

    private Observable<StoreListObserver> _observable;
    private ResourceModelList<Store> _stores;

    public StoreList() {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<>(this);
        // The same resource id Store.load uses.
        _stores = (ResourceModelList<Store>) (ResourceModelList) modelManager.getAllModels(ResourceId.STORE);
        // From here on, every change to the manager's store list calls onModelListUpdated on this
        // instance.
        _stores.addObserver(this);
    }

    //########################################################################################
    //### Notifier<StoreListObserver>
    //########################################################################################

    @Override
    public void notifyObserver(StoreListObserver observer, int info, Object data) {
        // info and data are ignored; each listener gets the complete current list at delivery
        // time.
        observer.onStoresUpdated(getStores());
    }

    //########################################################################################
    //### ResourceModelList.Observer
    //########################################################################################

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        _observable.notifyObservers(0);
    }

    //########################################################################################
    //### StoreListObserver
    //########################################################################################

    public void addObserver(StoreListObserver observer, boolean postNow) {
        // With postNow the new listener is also notified at once through the observable, so it
        // sees whatever stores the list holds right now.
        _observable.addObserver(observer);
        if (postNow) {
            _observable.notifyObserver(observer, 0);
        }
    }

    //########################################################################################
    //### Public Methods
    //########################################################################################

    public EntityList<Store> getEntityList() {
        // Returns a new wrapper over the same underlying model list on each call.
        return new ResourceModelListEntityList<>(_stores);
    }

    public Store getStore(int storeId) {
        Store store = null;
        List<Store> stores = getStores();
        // Linear scan in list order: null entries are skipped, the first store with a matching id
        // wins, and null comes back if none matches.
        for (int i = 0, count = stores.size(); i < count; i++) {
            Store s = stores.get(i);
            if (s != null && s.getStoreId() == storeId) {
                store = s;
                break;
            }
        }
        return store;
    }

    public List<Store> getStores() {
        return _stores.getModels();
    }

    public void removeObserver(StoreListObserver observer) {
        _observable.removeObserver(observer);
    }
}
