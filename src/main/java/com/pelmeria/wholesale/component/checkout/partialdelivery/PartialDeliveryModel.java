/*
 * Stores a yes/no choice about whether partial delivery is allowed.
 */
package com.pelmeria.wholesale.component.checkout.partialdelivery;

public interface PartialDeliveryModel {

    Boolean getPartialDelivery();
    void setPartialDelivery(Boolean partialDelivery);
}
