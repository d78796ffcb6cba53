/*
 * Decides whether net and gross prices start out visible.
 */
package com.pelmeria.android.model.user.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface InitialPriceVisibilityStrategy
{
	boolean isNetPriceVisible();
	
	boolean isGrossPriceVisible();
}
