/*
 * Defines the checkout transitions, here only NEW_CONTRACT with code 200, and repeats that code in
 * Ordinal as a constant usable in switch labels.
 */
package com.pelmeria.sonepar.de.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutTransition;

public enum SoneparDECheckoutTransition implements CheckoutTransition
{
    NEW_CONTRACT(200);

    SoneparDECheckoutTransition(int value)
    {
        _value = value;
    }

    @Override
    public int value()
    {
        return _value;
    }

    private int _value;

    public static interface Ordinal
    {
        int NEW_CONTRACT = 200;
    }
}
