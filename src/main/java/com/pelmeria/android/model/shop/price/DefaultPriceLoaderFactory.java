/*
 * Registered as the commerce PriceLoaderFactory product; returns a new DefaultPriceLoader for each
 * price id requested.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=PriceLoaderFactory.class)
public class DefaultPriceLoaderFactory implements PriceLoaderFactory
{
	@Override
	public PriceLoader createPriceLoader(int priceId)
	{
		return new DefaultPriceLoader(priceId);
	}
}
