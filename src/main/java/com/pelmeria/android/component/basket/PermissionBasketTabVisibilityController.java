/*
 * Makes the basket tab's visibility depend on the READ_BASKET permission by handing it to the
 * permission-based tab visibility base class, and is declared as the commerce product for
 * BasketTabVisibilityController.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BasketTabVisibilityController.class)
public class PermissionBasketTabVisibilityController extends
    TabPermissionVisibilityController implements BasketTabVisibilityController {

  public PermissionBasketTabVisibilityController() {
    super(Permission.READ_BASKET);
  }
}
