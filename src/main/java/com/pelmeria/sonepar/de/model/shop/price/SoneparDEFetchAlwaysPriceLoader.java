/*
 * Loads a price through SoneparDEPriceLoaderService with a max age of zero and subscribes to the
 * current user after each load. When the user's active manufacturer agreements change, it asks the
 * service to update the price. The agreement arrays are compared by content, so an update with the
 * same agreements does nothing.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;

import java.util.Arrays;

public class SoneparDEFetchAlwaysPriceLoader implements PriceLoader, UserObserver {

    private final SoneparDEPriceLoaderService _priceLoaderService;

    private String[] _activeManufacturerAgreements;

    public SoneparDEFetchAlwaysPriceLoader(int priceId) {
        // Max age 0 is passed through to the resource model lookup, while the one-argument service
        // constructor uses the unspecified age of -1.
        _priceLoaderService = new SoneparDEPriceLoaderService(priceId, 0);
    }

    @Override
    public Price.Observable loadPrice() {
        Price.Observable result = _priceLoaderService.load();
        registerUserObserver();
        return result;
    }

    @Override
    public Price.Observable loadPrice(PriceObserver priceObserver) {
        Price.Observable result = _priceLoaderService.load(priceObserver);
        registerUserObserver();
        return result;
    }

    @Override
    public void onUserUpdated(User user) {
        SoneparDEProfileFields fields = (SoneparDEProfileFields) user.getFields();
        String[] activeAgreements = fields.getActiveManufacturerAgreements();
        if (!Arrays.equals(activeAgreements, _activeManufacturerAgreements)) {
            _activeManufacturerAgreements = activeAgreements;
            _priceLoaderService.updatePrice();
        }
    }

    private void registerUserObserver() {
        // Resetting to an empty array means the next user update with a non-empty agreement list
        // differs and triggers updatePrice. A null list also differs from the empty array.
        _activeManufacturerAgreements = new String[0];
        App.getInstance().getCurrentUser().addObserver(this, false);
    }
}
