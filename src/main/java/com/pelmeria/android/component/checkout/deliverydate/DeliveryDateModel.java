package com.pelmeria.android.component.checkout.deliverydate;

import java.util.Date;

/**
 * Model of the delivery date step.
 */
public interface DeliveryDateModel
{
    /**
     * @return the wished delivery date, or null for as soon as possible
     */
    Date getDeliveryDate();

    /**
     * Null resets the step to delivery as soon as possible.
     */
    void setDeliveryDate(Date date);
}
