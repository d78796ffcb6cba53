package com.pelmeria.android.component.checkout;

/**
 * A way to leave a checkout step. NEXT (value 0) is the regular way forward; flavours add their
 * own transitions with other values.
 */
public interface CheckoutTransition
{
    int value();

    /**
     * The regular transition to the following step.
     */
    CheckoutTransition NEXT = new CheckoutTransition()
    {
        @Override
        public int value()
        {
            return 0;
        }
    };
}
