/*
 * Supplies READ_ORDER to the permission-based tab visibility base class, and @Product registers it
 * as the commerce implementation of OrdersTabVisibilityController.
 */
package com.pelmeria.android.component.order;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrdersTabVisibilityController.class)
public class PermissionOrdersTabVisibilityController extends TabPermissionVisibilityController implements
		OrdersTabVisibilityController {

	// ------------------------------------------------------------------------
	// Initialization
	// ------------------------------------------------------------------------

	public PermissionOrdersTabVisibilityController() {
		super(Permission.READ_ORDER);
	}
}
