package com.pelmeria.android.component.checkout.deliverymethod;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.xml.types.DeliveryMethod;

/**
 * Model of the delivery methods that the server offers, chosen by their ids.
 */
public interface DeliveryMethodModel
{
    /**
     * @return the offered method with the given id, or null when none has it
     */
    DeliveryMethod getDeliveryMethod(IdentByteArray deliveryMethodId);

    /**
     * The choice is kept as an id; getDeliveryMethod resolves it back to the offered method.
     */
    void setSelectedDeliveryMethodId(IdentByteArray deliveryMethodId);
}
