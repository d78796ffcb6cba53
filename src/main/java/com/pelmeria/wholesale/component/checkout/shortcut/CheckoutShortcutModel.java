/*
 * Combines the address, delivery method, partial delivery and date models into one type, so the
 * shortcut can look up delivery methods and the controller can write all four choices.
 */
package com.pelmeria.wholesale.component.checkout.shortcut;

import com.pelmeria.android.component.checkout.address.DeliveryAddressModel;
import com.pelmeria.android.component.checkout.deliverydate.DeliveryDateModel;
import com.pelmeria.android.component.checkout.deliverymethod.DeliveryMethodModel;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryModel;

public interface CheckoutShortcutModel extends DeliveryAddressModel, DeliveryMethodModel, PartialDeliveryModel, DeliveryDateModel
{
}
