package com.pelmeria.android.model.user.address;

import java.util.List;

/**
 * Receives the loaded addresses of an address list.
 */
public interface AddressListObserver {

    /**
     * The whole list comes in one call; there is no failure callback.
     */
    void onAddressesUpdated(List<Address> addresses);
}
