/*
 * Delivery-address step that replaces the address list with a WHSortedAddressList. The sorted list
 * wraps the current user's address entities. It is built lazily on the first call and cached in
 * the inherited _addressList field, and the rest of the behaviour comes from the base controller.
 */
package com.pelmeria.wholesale.component.checkout.address;

import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.address.DeliveryAddressModel;
import com.pelmeria.android.component.checkout.address.DeliveryAddressViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.wholesale.component.account.address.WHSortedAddressList;

/**
 * Similar to the standard {@link DeliveryAddressViewController}, but with additional "Simple 0815-Sort" of
 * all addresses.
 */
public class WHDeliveryAddressViewController extends DeliveryAddressViewController {

    public WHDeliveryAddressViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, DeliveryAddressModel model) {
        super(checkoutManager, checkoutState, model);
    }

    @Override
    protected EntityList<Address> getAddressList() {
        // Builds the wrapper only on the first access; later calls return the same cached instance
        // instead of rebuilding it from the user's address list.
        if (this._addressList == null) {
            AddressList rawAdressList = getApp().getCurrentUser().getAddressList();
            this._addressList = new WHSortedAddressList(rawAdressList.getEntityList());
        }
        return this._addressList;
    }
}
