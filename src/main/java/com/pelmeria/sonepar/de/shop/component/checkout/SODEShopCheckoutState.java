/*
 * Adds one checkout state, VALIDATE_QUOTATION_REQUEST, with value 10000. The nested Ordinal
 * interface holds that int as a compile-time constant, so switch statements can use it as a case
 * label.
 */
package com.pelmeria.sonepar.de.shop.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutState;

public enum  SODEShopCheckoutState implements CheckoutState {
    /**
     * Request to the server to validate the quotation
     */
    VALIDATE_QUOTATION_REQUEST(Ordinal.VALIDATE_QUOTATION_REQUEST);

    private final int _value;

    /** Constructor */
    private SODEShopCheckoutState(int value) {
        _value = value;
    }

    @Override
    public final int value() { return _value; }

    public interface Ordinal {
        int VALIDATE_QUOTATION_REQUEST = 10000;
    }
}
