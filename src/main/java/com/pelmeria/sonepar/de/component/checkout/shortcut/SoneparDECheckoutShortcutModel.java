/*
 * Merges the delivery address, delivery method, partial delivery, delivery date and contract model
 * interfaces into one type. The shortcut view controller writes every fast-checkout choice to this
 * single object.
 */
package com.pelmeria.sonepar.de.component.checkout.shortcut;

import com.pelmeria.android.component.checkout.address.DeliveryAddressModel;
import com.pelmeria.android.component.checkout.deliverydate.DeliveryDateModel;
import com.pelmeria.sonepar.de.component.checkout.contract.SoneparDEContractModel;
import com.pelmeria.sonepar.de.component.checkout.deliverymethod.SoneparDEDeliveryMethodModel;
import com.pelmeria.wholesale.component.checkout.partialdelivery.PartialDeliveryModel;

public interface SoneparDECheckoutShortcutModel extends DeliveryAddressModel, SoneparDEDeliveryMethodModel, PartialDeliveryModel, DeliveryDateModel, SoneparDEContractModel {
	
}
