package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Displays the details of an order.
 */
@ProductId
public interface OrderDetailViewController extends ViewController
{
	/**
	 * Order ID.
	 */
	String EXTRA_ORDER_ID = "orderId";
}
