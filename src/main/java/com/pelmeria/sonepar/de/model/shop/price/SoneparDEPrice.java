/*
 * Combines a gross and a net child price, both temp models built from parts of the price resource,
 * into one price whose value comes from whichever child is visible. The loader service supplies
 * the visibility flags through setVisibility. On each available state change the children are
 * created or refreshed and given those flags. A ManufacturerAgreementChecker reports validity for
 * the article loaded by this price's id, and while validity is not VALID the net price reads as a
 * NoPrice. Value getters delegate to getBestPrice and fall back to zero when no child qualifies.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementChecker;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementValidity;
import com.pelmeria.sonepar.de.component.catalog.ManufacturerAgreementValidityListener;

/**
 * <p/>
 * Elements of prices that are hidden due to visibility of group prices (determined by role
 * membership) or product manufacturer agreements (determined by manufacturer agreements selected
 * during registration) are not gathered in the first place.
 * <p/>
 * The internal combination of all price elements being gathered is responsible for the actual value
 * and represents a price according to the domain model specification.
 * Whether such a price is visible or not is determined by external factors such as user information
 * or article information.
 * <p/>
 */
public class SoneparDEPrice extends Price implements GrossNetPrice,
                                               ManufacturerAgreementValidityListener {

    private static final boolean LOG_DEBUG = false;

    /**
     * Placeholder that getNetPrice returns while the net price must be hidden.
     */
    private final Price _noPrice = new NoPrice();

    private final ManufacturerAgreementChecker _manufacturerAgreementChecker;

    /**
     * Starts true, so the net price reads as NoPrice until the checker first reports VALID.
     */
    protected boolean _showNoPriceForNetPrice = true;

    private Price _netPrice;
    private Price _grossPrice;

    private boolean _isGrossPriceVisible;
    private boolean _isNetPriceVisible;

    public SoneparDEPrice() {
        _manufacturerAgreementChecker = new ManufacturerAgreementChecker(this);
    }

    @Override
    public Price getBasePrice() {
        return getBestPrice();
    }

    @Override
    public synchronized Price getBestPrice() {
        Price bestPrice = null;
        // Net wins whenever it exists and is visible, and through getNetPrice the result may be
        // the NoPrice placeholder. Example: both visible gives net, only gross visible gives
        // gross, and neither gives null.
        if (_netPrice != null && _isNetPriceVisible) {
            bestPrice = getNetPrice();
        } else if (_grossPrice != null && _isGrossPriceVisible && !_isNetPriceVisible) {
            bestPrice = _grossPrice;
        }
        return bestPrice;
    }

    @Override
    public Observable getBestPriceObservable() {
        Price bestPrice = getBestPrice();
        return bestPrice != null ? bestPrice.getObservable() : null;
    }

    @Override
    public PriceFields getFields() {
        PriceFields fields = null;
        Price bestPrice = getBestPrice();
        if (bestPrice != null) {
            fields = bestPrice.getFields();
        }
        return fields;
    }

    @Override
    public synchronized Price getGrossPrice() {
        return _grossPrice;
    }

    @Override
    public Observable getGrossPriceObservable() {
        Price grossPrice = getGrossPrice();
        return grossPrice != null ? grossPrice.getObservable() : null;
    }

    @Override
    public synchronized Price getNetPrice() {
        // While agreements are not valid, callers get NoPrice instead of the real net price, and
        // this also reaches getBestPrice and every value getter.
        if (_showNoPriceForNetPrice) {
            return _noPrice;
        } else {
            return _netPrice;
        }
    }

    @Override
    public Observable getNetPriceObservable() {
        Price netPrice = getNetPrice();
        return netPrice != null ? netPrice.getObservable() : null;
    }

    @Override
    public PriceValue getSingleValue(int amount) {
        Price bestPrice = getBestPrice();
        PriceValue value;
        // Without a best price the value is zero, never null; getTotalValue and getValue follow
        // the same rule.
        if (bestPrice != null) {
            value = bestPrice.getSingleValue(amount);
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public PriceValue getTotalValue(int amount) {
        Price bestPrice = getBestPrice();
        PriceValue value;
        if (bestPrice != null) {
            value = bestPrice.getTotalValue(amount);
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public PriceValue getValue() {
        Price bestPrice = getBestPrice();
        PriceValue value;
        if (bestPrice != null) {
            value = bestPrice.getValue();
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public synchronized boolean isVisible() {
        // Reports visible when either flag is set, even if the matching child has not been loaded
        // yet.
        return _isGrossPriceVisible || _isNetPriceVisible;
    }

    @Override
    public void manufacturerAgreementValidityChanged(ManufacturerAgreementValidity newValidity) {
        // Any validity other than VALID hides the net price. Observers are notified only when that
        // decision actually flips.
        boolean newShowNoPriceForNetPrice = newValidity != ManufacturerAgreementValidity.VALID;
        if (newShowNoPriceForNetPrice != _showNoPriceForNetPrice) {
            _showNoPriceForNetPrice = newShowNoPriceForNetPrice;
            getObservable().notifyOnStateChanged(getState());
        }
    }

    @Override
    public void setId(Ident id) {
        super.setId(id);
        // Every id change points the agreement checker at the article loaded with this price's id,
        // so validity follows that article.
        _manufacturerAgreementChecker.setArticle(Article.load(getPriceId()));
    }

    @Override
    protected com.pelmeria.sonepar.de.resources.SoneparDEPrice getInstance() {
        return (com.pelmeria.sonepar.de.resources.SoneparDEPrice) super.getInstance();
    }

    @Override
    protected synchronized void onStateChanged(ResourceModelState state) {
        // When available, each child is updated if it exists and created otherwise, then given its
        // stored flag. Otherwise both children are dropped, so getters return null or zero.
        if (state.isAvailable()) {
            com.pelmeria.sonepar.de.resources.SoneparDEPrice priceResource = getInstance();
            _grossPrice = updatePriceModel(_grossPrice, priceResource.getGrossPrice());
            _grossPrice.setVisible(_isGrossPriceVisible);
            _netPrice = updatePriceModel(_netPrice, priceResource.getNetPrice());
            _netPrice.setVisible(_isNetPriceVisible);
        } else {
            _grossPrice = null;
            _netPrice = null;
        }
        // Runs after the children are replaced, so the superclass handling already sees the new
        // gross and net prices.
        super.onStateChanged(state);
    }

    /**
     * The loader service calls this with the user's flags. Children that exist are updated now,
     * and the stored flags cover children created later in onStateChanged.
     */
    public synchronized void setVisibility(boolean isGrossVisible, boolean isNetVisible) {
        _isGrossPriceVisible = isGrossVisible;
        _isNetPriceVisible = isNetVisible;
        if (_grossPrice != null) {
            _grossPrice.setVisible(isGrossVisible);
        }
        if (_netPrice != null) {
            _netPrice.setVisible(isNetVisible);
        }
        dispatchOnStateChanged();
    }

    private Price updatePriceModel(Price currentPriceModel, Object priceResource) {
        App app = App.getInstance();
        ResourceModelManager rmm = app.getResourceModelManager();
        Price tempModel;
        // Both children are ResourceId.PRICE temp models. The first call creates one from the
        // resource part, and later calls pass the existing model to updateTempModel and keep what
        // it returns.
        if (currentPriceModel == null) {
            tempModel = (Price) rmm.createTempModel(ResourceId.PRICE, priceResource);
        } else {
            tempModel = (Price) rmm.updateTempModel(currentPriceModel, priceResource);
        }
        return tempModel;
    }
}
