/*
 * Delivery-date step that differs from the base date controller only in its validator. The
 * overridden factory returns a NoWeekendFutureDateValidator, and all other behaviour is inherited.
 */
package com.pelmeria.wholesale.component.checkout.deliverydate;

import com.pelmeria.android.common.datepicker.DateValidator;
import com.pelmeria.android.common.datepicker.NoWeekendFutureDateValidator;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.deliverydate.DateViewController;
import com.pelmeria.android.component.checkout.deliverydate.DeliveryDateModel;

/**
 * Date view controller that validates dates with a {@link NoWeekendFutureDateValidator}.
 */
public class WHNoWeekendDateViewController extends DateViewController {
    public WHNoWeekendDateViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, DeliveryDateModel model) {
        super(checkoutManager, checkoutState, model);
    }

    @Override
    protected DateValidator createDateValidator() {
        // Each call returns a new validator instance.
        return new NoWeekendFutureDateValidator();
    }
}
