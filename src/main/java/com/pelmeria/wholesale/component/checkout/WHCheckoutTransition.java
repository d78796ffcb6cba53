/*
 * Adds one project-specific checkout transition, whose integer value comes from the Ordinal
 * constants.
 */
package com.pelmeria.wholesale.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutTransition;

/**
 * Our custom checkout transitions
 */
public enum WHCheckoutTransition implements CheckoutTransition {
    SHORTCUT(Ordinal.SHORTCUT);

    private int _value;

    WHCheckoutTransition(int value) { _value = value; }

    @Override
    public int value() {
        return _value;
    }


    public interface Ordinal{
        /**
         * Interface fields are implicitly public static final, so this is a compile-time constant.
         */
        int SHORTCUT = 100;
    }
}
