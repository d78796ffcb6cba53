/*
 * Event wrapping a Store, mutable through its setter; toString embeds the Store's own string form,
 * printing null when none is set.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.store.Store;

public class OpenStoreEvent implements Event {

    private Store _store;

    public OpenStoreEvent(Store store) {
        _store = store;
    }

    public String toString() {
        return "OpenStoreEvent{" +
                "_store=" + _store +
                '}';
    }

    public Store getStore() {
        return _store;
    }

    public void setStore(Store store) {
        _store = store;
    }
}
