package com.pelmeria.android.component.checkout;

/**
 * A state of the checkout flow. The manager decides the next step by the state's value, so each
 * state of one flow has its own value.
 */
public interface CheckoutState
{
    /**
     * Values must be unique within one flow, because the manager branches on them.
     */
    int value();
}
