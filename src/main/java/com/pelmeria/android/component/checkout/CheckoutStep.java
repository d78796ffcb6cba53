package com.pelmeria.android.component.checkout;

/**
 * One step of the checkout flow (a screen, a request or a sync), reporting the state it stands
 * for to the checkout manager.
 */
public interface CheckoutStep
{
    /**
     * Tells the manager where in the flow this step stands when it calls next.
     */
    CheckoutState getState();
}
