package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the positions of the current basket.<br>
 * <br>
 * There is a menu which allows to empty the basket.
 *
 */
@ProductId
public interface BasketViewController extends ViewController {

}
