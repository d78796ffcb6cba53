package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The business logic for the checkout process.
 * This is the central component for the checkout flow.
 */
@ProductId
public interface CheckoutManager
{
    /**
     * Initializes the manager with given activity.
     * @param checkoutActivity - the activity that displays the checkout
     */
    void init(DefaultCheckoutActivity checkoutActivity);

    /**
     * Starts the checkout.
     */
    void start();

    /**
     * Go to a step back.
     */
    void back(CheckoutStep from);

    /**
     * Go from one step to another.
     */
    void next(CheckoutStep from, CheckoutTransition transition);

    /**
     * Abort the checkout.
     */
    void abort();

   /**
    * Reports a failure that occurred in the given step.
    */
   void handleError(CheckoutStep checkoutStep, Exception e);

    //
    // Fields
    //

    /**
     * Enables debug logging
     */
    boolean LOG_DEBUG = false;
}
