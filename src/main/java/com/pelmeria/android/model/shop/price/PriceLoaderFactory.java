/*
 * Creates a PriceLoader for a given standard price id.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceLoaderFactory {

    PriceLoader createPriceLoader(int standardPriceId);
}
