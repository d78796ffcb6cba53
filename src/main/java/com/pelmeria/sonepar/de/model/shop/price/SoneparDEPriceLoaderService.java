package com.pelmeria.sonepar.de.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.ResourceId;

public class SoneparDEPriceLoaderService implements PriceVisibilityListener {

    /**
     * Passed to getModel when the caller sets no max age.
     */
    private static final int MAX_AGE_UNSPECIFIED = -1;

    private final App _app = App.getInstance();

    private final Ident32 _ident;

    private final int _maxAge;

    private SoneparDEPriceProxy _priceProxy;

    private SoneparDEPrice _price;

    private boolean _grossPriceVisible;

    private boolean _netPriceVisible;

    /**
     * Creates a SoneparDEPriceLoaderService instance for the given price id.
     *
     * @param priceId the {@link Ident32} of the price
     */
    public SoneparDEPriceLoaderService(int priceId) {
        this(priceId, MAX_AGE_UNSPECIFIED);
    }

    /**
     * Creates a SoneparDEPriceLoaderService instance for the given price id with the specified
     * max age.
     *
     * @param priceId the {@link Ident32} of the price
     * @param maxAge the max age, see getModel
     */
    public SoneparDEPriceLoaderService(int priceId, int maxAge) {
        _ident = new Ident32(priceId);
        _maxAge = maxAge;
    }

    @Override
    public synchronized void onPriceVisibilityChanged(boolean updatedGrossVisible,
                                                      boolean updatedNetVisible) {
        // Only real changes trigger an update, so repeated notifications cost nothing.
        if (updatedGrossVisible != _grossPriceVisible || updatedNetVisible != _netPriceVisible) {
            _grossPriceVisible = updatedGrossVisible;
            _netPriceVisible = updatedNetVisible;
            updatePrice();
        }
    }

    /**
     * Loads the price as {@link Price.Observable} and immediately registers the given observer.
     *
     * @param priceObserver the price observer
     * @return the {@link Price.Observable}
     */
    public Price.Observable load(PriceObserver priceObserver) {
        Price.Observable observable = load();
        observable.addObserver(priceObserver, true);
        return observable;
    }

    /**
     * Loads the price as {@link Price.Observable}.
     *
     * @return the {@link Price.Observable}
     */
    public synchronized Price.Observable load() {
        // Runs once per service: later calls return the same proxy observable.
        if (_priceProxy == null) {
            _priceProxy = new SoneparDEPriceProxy();

            User user = _app.getCurrentUser();
            _grossPriceVisible = user.isGrossPriceVisible();
            _netPriceVisible = user.isNetPriceVisible();
            user.addPriceVisibilityListener(this, false);

            boolean priceVisible = _grossPriceVisible || _netPriceVisible;
            _priceProxy.setVisible(priceVisible);

            // Nothing is fetched while both prices are hidden; updatePrice loads it later if the
            // price becomes visible.
            if (priceVisible) {
                doLoad();
            }
        }
        return _priceProxy.getObservable();
    }

    /**
     * Needs load() to have run first, because the else branch uses _priceProxy.
     */
    public void updatePrice() {
        if (_price != null) {
            _price.setVisibility(_grossPriceVisible, _netPriceVisible);
        } else {
            boolean priceVisible = _grossPriceVisible || _netPriceVisible;
            _priceProxy.setVisible(priceVisible);
            if (priceVisible) {
                // the price has not been loaded yet, load it now that it became visible
                doLoad();
            }
        }
    }

    private Price.Observable doLoad() {
        ResourceModelManager rmm = _app.getResourceModelManager();

        // The same resource id used for the temp child prices in SoneparDEPrice.
        _price = (SoneparDEPrice) rmm.getModel(ResourceId.PRICE, _ident, _maxAge);
        _price.setVisibility(_grossPriceVisible, _netPriceVisible);
        Price.Observable observable = _price.getObservable();
        // Binding the proxy after visibility is set means its first state callback already carries
        // the right visibility.
        _priceProxy.setBasePrice(observable);
        return observable;
    }
}
