/*
 * Creates a new WHConsignmentPriceLoader on each call, so loaders are never shared between ids.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;

public class WHConsignmentPriceLoaderFactory implements PriceLoaderFactory {
	@Override
    public PriceLoader createPriceLoader(int id) {
	    return new WHConsignmentPriceLoader(id);
    }
}
