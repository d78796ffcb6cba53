/*
 * Empty ViewController subtype marked @ProductId; DefaultFavoriteListViewController declares it as
 * its product id.
 */
package com.pelmeria.android.component.favorites;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FavoriteListViewController extends ViewController
{

}
