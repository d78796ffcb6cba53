package com.pelmeria.wholesale.component.checkout.deliverymethod;

/**
 * Represents the model that should be used in the {@link DeliveryMethodViewController}
 */
public interface DeliveryMethodModel<T extends DeliveryMethod> {
    /**
     * The array order is the display order, and the first element is preselected in the list.
     */
    T[] getDeliveryMethods();

    T getSelectedDeliveryMethod();

    /**
     * Called with the method chosen by the user when they continue.
     */
    void setSelectedDeliveryMethod(T deliveryMethod);
}
