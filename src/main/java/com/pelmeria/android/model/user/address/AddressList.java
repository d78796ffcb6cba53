/*
 * Keeps one observable list of all Address models that the resource manager holds under the
 * address resource id, and subscribes to it once, in the constructor. Each time the manager
 * reports a change, every AddressListObserver gets the current list. Lookups by id scan that list,
 * and getEntityList wraps the same manager list.
 */
package com.pelmeria.android.model.user.address;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

/**
 * Live view of all address models that re-broadcasts list changes as the full address
 * list.
 */
public class AddressList implements ResourceModelList.Observer, Observable.Notifier<AddressListObserver> {

    private ResourceModelList<Address> _addresses;
    private Observable<AddressListObserver> _observable;

    public AddressList() {
        App app = App.getInstance();
        ResourceModelManager manager = app.getResourceModelManager();
        _observable = new Observable<AddressListObserver>(this);
        // The double cast turns the manager's wildcard list into a typed one. This only holds as
        // long as the address resource contains only Address models.
        _addresses = (ResourceModelList<Address>) (ResourceModelList) manager.getAllModels(ResourceId.ADDRESS);
        // This subscription is what drives onModelListUpdated and, through it, all observer
        // notifications.
        _addresses.addObserver(this);
    }

    @Override
    public void notifyObserver(AddressListObserver observer, int what, Object type) {
        // The what and type arguments are ignored, so every notification carries the whole current
        // list.
        observer.onAddressesUpdated(getAddresses());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // The 0 is only a message code, and notifyObserver ignores it.
        _observable.notifyObservers(0);
    }

    public void addObserver(AddressListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);
        // The immediate callback only happens once the list is loaded; earlier observers wait for
        // the next onModelListUpdated.
        if (notifyNow && _addresses.isLoaded()) {
            _observable.notifyObserver(observer, 0);
        }
    }

    public void deleteAll() {
        _addresses.deleteAll();
    }

    /**
     * A linear scan that returns the first address with an equal id, or null if none matches; id
     * must not be null because equals is called on it.
     */
    public Address getAddress(IdentByteArray id) {
        Address found = null;
        for (Address address : getAddresses()) {
            if (id.equals(address.getId())) {
                found = address;
                break;
            }
        }
        return found;
    }

    public List<Address> getAddresses() {
        return _addresses.getModels();
    }

    public EntityList<Address> getEntityList() {
        // Each call builds a new wrapper over the same underlying model list.
        return new ResourceModelListEntityList<Address>(_addresses);
    }

    public void removeObserver(AddressListObserver observer) {
        _observable.removeObserver(observer);
    }
}
