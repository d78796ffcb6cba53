package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Controls the visibility of the basket-tab.
 *
 */
@ProductId
public interface BasketTabVisibilityController extends TabVisibilityController {

}
