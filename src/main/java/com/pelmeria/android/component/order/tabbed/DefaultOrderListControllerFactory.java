/*
 * Default OrderListControllerFactory product. Each call creates a new DefaultOrdersViewController
 * fixed to the delivered or pending OrderMode, so every caller, such as each tab, gets its own
 * controller instance.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.DefaultOrdersViewController;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of the OrderListControllerFactory to create the orders
 * view controllers.
 */
@Product(path = "commerce", productId = OrderListControllerFactory.class)
public class DefaultOrderListControllerFactory implements OrderListControllerFactory
{
	@Override
	public ViewController deliveredController()
	{
		return new DefaultOrdersViewController(OrderMode.DELIVERED);
	}

	@Override
	public ViewController pendingController()
	{
		return new DefaultOrdersViewController(OrderMode.PENDING);
	}

}
