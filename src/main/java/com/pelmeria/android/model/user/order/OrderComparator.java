/*
 * Order comparator type that products like OrderDateAndNameComparator register against.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

@ProductId
public interface OrderComparator
    extends Comparator<Order>
{

}
