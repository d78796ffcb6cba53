package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.ViewController;

/**
 * Products implement this interface to customize the pending/delivered order list
 * view controllers displayed in the TabbedOrdersViewController.
 */
public interface OrderListControllerFactory
{
	/**
	 * Supplies the controller for the delivered-orders tab.
	 */
	ViewController deliveredController();

	/**
	 * Supplies the controller for the pending-orders tab.
	 */
	ViewController pendingController();
}
