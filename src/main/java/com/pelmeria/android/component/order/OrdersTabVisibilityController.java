package com.pelmeria.android.component.order;

import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Controls the visibility of the orders-tab.
 */
@ProductId
public interface OrdersTabVisibilityController extends TabVisibilityController {

}
