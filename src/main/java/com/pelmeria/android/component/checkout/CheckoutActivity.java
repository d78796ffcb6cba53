package com.pelmeria.android.component.checkout;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A activity for the checkout flow.
 * <p>It is responsible for the navigation process and the UI of the
 *    checkout flow.
 */
@ProductId
public interface CheckoutActivity
{
}
