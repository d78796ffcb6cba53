package com.pelmeria.android.component.checkout.address;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

/**
 * Model of the delivery address step: the id of the chosen address of the user.
 */
public interface DeliveryAddressModel
{
    /**
     * Read to preselect an address when the step is shown again; written when the user continues.
     */
    IdentByteArray getSelectedDeliveryAddressId();

    void setSelectedDeliveryAddressId(IdentByteArray addressId);
}
