/*
 * Lists the four delivery choices offered at checkout, each tied to a string resource that
 * getLabel resolves against the caller's Context to give the text shown to the user.
 */
package com.pelmeria.sonepar.de.component.checkout.deliverymethod;

import android.content.Context;

import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.wholesale.component.checkout.deliverymethod.DeliveryMethod;

public enum SoneparDEDeliveryMethod implements DeliveryMethod {
    CONTRACT_ADDRESS (R.string.checkout_contract_address),
    DELIVERY_ADDRESS (R.string.checkout_shipping_address),
    ONE_OFF_ADDRESS (R.string.checkout_oneoff_address),
    PICK_UP_STORE(R.string.checkout_pickup_store);

    /**
     * Holds the string resource id given in each constant's declaration; getLabel resolves it, so
     * the label follows the app's current resources.
     */
    private int _labelResId;


    SoneparDEDeliveryMethod(int labelResId) {
        this._labelResId = labelResId;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(_labelResId);
    }
}
