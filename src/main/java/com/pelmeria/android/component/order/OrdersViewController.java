package com.pelmeria.android.component.order;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Displays the user's orders.
 */
@ProductId
public interface OrdersViewController extends ViewController {
}
