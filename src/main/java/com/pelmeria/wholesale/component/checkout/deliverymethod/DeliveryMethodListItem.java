/*
 * Wraps a delivery method in a checkable list item and keeps the method, so the selected row can
 * be mapped back to it.
 */
package com.pelmeria.wholesale.component.checkout.deliverymethod;

import android.content.Context;

import com.pelmeria.android.common.lists.items.CheckableListItem;

/**
 * Simple list item to represent a delivery method
 */
public class DeliveryMethodListItem<T extends DeliveryMethod> extends CheckableListItem {

    private T _deliveryMethod;

    public DeliveryMethodListItem(Context context, T deliveryMethod) {
        // The label is read once here, so later changes to the method's label do not reach the
        // item.
        super(context, deliveryMethod.getLabel(context), true);
        _deliveryMethod = deliveryMethod;
    }

    public T getDeliveryMethod() { return _deliveryMethod; }
}
