/*
 * Supplies the label of a delivery method, resolved with a Context.
 */
package com.pelmeria.wholesale.component.checkout.deliverymethod;

import android.content.Context;

public interface DeliveryMethod {
    String getLabel(Context context);
}
