/*
 * Stands in for a SoneparDEPrice that may not exist yet. The loader service creates the proxy,
 * sets its visibility and, once the price is loaded, passes in the real price's observable through
 * setBasePrice. Until then every price getter returns null and every value getter returns zero.
 * Afterwards gross, net, best price, fields and values are read from the model that observable
 * currently holds. The proxy also copies the base price's state and visibility on each of its
 * state changes.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.resources.price.PriceFields;

/**
 * Proxy for an entity {@link SoneparDEPrice} that is able to gather net and gross price
 * observables.
 * <p/>
 * It can be displayed by a view and used to update that view whenever the current best price
 * changes under the condition user visibility for the gross and net prices change.
 */
public class SoneparDEPriceProxy extends Price implements ResourceModelStateChangeListener,
                                                          GrossNetPrice {

    private static final boolean LOG_DEBUG = false;

    /**
     * Observable of the backing SoneparDEPrice. It stays null until setBasePrice and is read on
     * every call, so getters use the observable's current model.
     */
    private Observable _observable;

    public SoneparDEPriceProxy() {

    }

    @Override
    public SoneparDEPrice getBasePrice() {
        SoneparDEPrice pricePlaceHolder = null;
        if (_observable != null) {
            // The cast relies on the loader service passing the observable of a model it has
            // already cast to SoneparDEPrice.
            pricePlaceHolder = (SoneparDEPrice) _observable.getModel();
        }
        return pricePlaceHolder;
    }

    @Override
    public Price getBestPrice() {
        Price bestPrice = null;
        SoneparDEPrice basePrice = getBasePrice();
        if (basePrice != null) {
            bestPrice = basePrice.getBestPrice();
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
        // Fields come from the base price, which returns its best price's fields, or null when no
        // child is chosen.
        Price basePrice = getBasePrice();
        if (basePrice != null) {
            fields = basePrice.getFields();
        }
        return fields;
    }

    @Override
    public Price getGrossPrice() {
        Price grossPrice = null;
        SoneparDEPrice basePrice = getBasePrice();
        if (basePrice != null) {
            grossPrice = basePrice.getGrossPrice();
        }
        return grossPrice;
    }

    @Override
    public Observable getGrossPriceObservable() {
        Price grossPrice = getGrossPrice();
        return grossPrice != null ? grossPrice.getObservable() : null;
    }

    @Override
    public Price getNetPrice() {
        Price netPrice = null;
        SoneparDEPrice basePrice = getBasePrice();
        if (basePrice != null) {
            netPrice = basePrice.getNetPrice();
        }
        return netPrice;
    }

    @Override
    public Observable getNetPriceObservable() {
        Price netPrice = getNetPrice();
        return netPrice != null ? netPrice.getObservable() : null;
    }

    @Override
    public PriceValue getSingleValue(int amount) {
        // Value getters defer to the base price, which applies its own best-price choice and zero
        // fallback.
        Price basePrice = getBasePrice();
        PriceValue value;
        if (basePrice != null) {
            value = basePrice.getSingleValue(amount);
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public PriceValue getTotalValue(int amount) {
        Price basePrice = getBasePrice();
        PriceValue value;
        if (basePrice != null) {
            value = basePrice.getTotalValue(amount);
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public PriceValue getValue() {
        Price basePrice = getBasePrice();
        PriceValue value;
        if (basePrice != null) {
            value = basePrice.getValue();
        } else {
            value = DefaultPriceValue.zero();
        }
        return value;
    }

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
        // Mirrors the base price's state and then its visibility, so anything observing the proxy
        // follows the real price.
        setState(state);
        if (model != null) {
            setVisible(((Price) model).isVisible());
        }
    }

    @Override
    public String toString() {
        return "SoneparDEPriceProxy: " + (_observable != null ? _observable.getModel() :
                                                      null);
    }

    /**
     * Set the {@link Observable} of the base price by which this price is backed.
     *
     * @param observable the price observable
     */
    public void setBasePrice(Observable observable) {
        // The observable is stored and the id copied before registering as a listener, so the
        // getters already reach the base price when the listener is first called.
        _observable = observable;
        setId(observable.getId());
        observable.addStateChangeListener(this, true);
    }

}
