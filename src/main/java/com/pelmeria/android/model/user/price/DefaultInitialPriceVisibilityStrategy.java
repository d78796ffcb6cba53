/*
 * Price visibility strategy that starts with both net and gross prices shown; the annotation marks
 * it as the component factory product for InitialPriceVisibilityStrategy under the commerce path.
 */
package com.pelmeria.android.model.user.price;

import com.pelmeria.utils.componentfactory.Product;

@Product(
		path = "commerce",
		productId = InitialPriceVisibilityStrategy.class
)
public class DefaultInitialPriceVisibilityStrategy implements InitialPriceVisibilityStrategy
{

	@Override
	public boolean isNetPriceVisible()
	{
		return true;
	}

	@Override
	public boolean isGrossPriceVisible()
	{
		return true;
	}

}
