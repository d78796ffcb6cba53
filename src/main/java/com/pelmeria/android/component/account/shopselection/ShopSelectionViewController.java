/*
 * Type under which the component factory supplies the shop-selection screen controller.
 */
package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ShopSelectionViewController extends ViewController
{
}
