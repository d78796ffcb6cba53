/*
 * Narrows the generic delivery method model to the four choices of SoneparDEDeliveryMethod, adding
 * no members.
 */
package com.pelmeria.sonepar.de.component.checkout.deliverymethod;

import com.pelmeria.wholesale.component.checkout.deliverymethod.DeliveryMethodModel;

public interface SoneparDEDeliveryMethodModel extends DeliveryMethodModel<SoneparDEDeliveryMethod> {

}
