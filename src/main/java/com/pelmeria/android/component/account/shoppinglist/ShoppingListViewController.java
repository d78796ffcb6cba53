package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * View controller listing the user's shopping lists.
 */
@ProductId
public interface ShoppingListViewController extends ViewController {
}
