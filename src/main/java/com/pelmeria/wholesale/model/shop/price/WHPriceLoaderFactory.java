/*
 * Hands out a new WHPriceLoader for each price id. The @Product annotation registers this factory
 * for the wholesale path.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = PriceLoaderFactory.class)
public class WHPriceLoaderFactory implements PriceLoaderFactory {
	@Override
	public PriceLoader createPriceLoader(int id) {
	    return new WHPriceLoader(id);
    }
}
