package com.pelmeria.android.component.checkout.address;

import com.pelmeria.android.model.user.address.Address;

/**
 * Model of the one-off address step: an address used for this order only.
 */
public interface OneOffAddressModel
{
    /**
     * Null until the one-off step creates an address and stores it here.
     */
    Address getOneOffAddress();

    void setOneOffAddress(Address address);
}
