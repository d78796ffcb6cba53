package com.pelmeria.sonepar.de.model.shop.price;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;

/**
 * Price loader for retrieving a price offer by a {@link Ident32} based identifier.
 */
public class SoneparDEPriceLoader implements PriceLoader {

    /**
     * Loads a price with the unspecified max age of -1.
     */
    private final SoneparDEPriceLoaderService _priceLoaderService;

    /**
     * Creates a SoneparDEPriceLoader instance for the given price id.
     *
     * @param priceId the {@link Ident32} of the price
     */
    public SoneparDEPriceLoader(int priceId) {
        _priceLoaderService = new SoneparDEPriceLoaderService(priceId);
    }

    @Override
    public Price.Observable loadPrice() {
        return _priceLoaderService.load();
    }

    @Override
    public Price.Observable loadPrice(PriceObserver observer) {
        return _priceLoaderService.load(observer);
    }
}
