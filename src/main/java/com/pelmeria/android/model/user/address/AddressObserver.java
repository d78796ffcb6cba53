package com.pelmeria.android.model.user.address;

/**
 * Receives an address once it is loaded.
 */
public interface AddressObserver {

    /**
     * Only success is reported to this observer.
     */
    void onAddressUpdated(Address address);
}
