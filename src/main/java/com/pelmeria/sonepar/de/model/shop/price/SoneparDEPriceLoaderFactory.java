/*
 * For the commerce/wholesale/de component path, supplies a PriceLoaderFactory that wraps each
 * requested price id in a new SoneparDEPriceLoader with unspecified max age.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = PriceLoaderFactory.class, path = "commerce/wholesale/de")
public class SoneparDEPriceLoaderFactory implements PriceLoaderFactory {

    @Override
    public PriceLoader createPriceLoader(int priceId) {
        return new SoneparDEPriceLoader(priceId);
    }
}
