/*
 * Wraps a net or gross price observable and adds per-position surcharges to its values. It listens
 * to the base observable and keeps the latest base model, along with its state and visibility. It
 * also takes the metal surcharge and cutting costs from the best price's fields when those are
 * SoneparDEPriceFields. setArticle supplies the packaging unit, which decides whether cutting
 * costs apply to a quantity.
 */
package com.pelmeria.sonepar.de.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.GrossNetPrice;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPriceFields;
import com.pelmeria.utils.common.IfxAssert;

public class SoneparDEStandardArticlePositionPrice extends Price implements ResourceModelStateChangeListener, NestedPrice {
    private static final boolean LOG_DEBUG = false;

    private Price.Observable _basePriceObservable;

    private Price _price;

    /**
     * Raw surcharge amounts from the best price's fields. Each stays null until fields of that
     * type arrive and counts as zero while null.
     */
    private Long _metalSurcharge;
    private Long _cuttingCosts;

    /**
     * Packaging unit quantity from setArticle; while it is null, no cutting costs are charged.
     */
    private Integer _packagingUnit;


    private Observable _observable;

    /**
     * Creates a SoneparDEStandardArticlePositionPrice that delegates to the given net or gross
     * price.
     *
     * @param basePriceObservable the observable of the net or gross price to delegate to
     */
    public SoneparDEStandardArticlePositionPrice(Price.Observable basePriceObservable) {
        _basePriceObservable = basePriceObservable;
        // The value getters need _price, which is set only through onStateChanged from this
        // registration.
        basePriceObservable.addStateChangeListener(this, true);

    }

    @Override
    public Price getBasePrice() {
        return _price;
    }

    @Override
    public Ident getId() {
        // The id is always taken from the base observable, not stored here.
        return _basePriceObservable.getId();
    }

    @Override
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    @Override
    public PriceValue getTotalValue(int amount) {
        PriceValue result;
        // Requires _price to implement GrossNetPrice.
        Price bestPrice = ((GrossNetPrice) _price).getBestPrice();
        if (bestPrice != null) {
            // compute price including surcharges
            result = bestPrice.getTotalValue(amount);
            // Example with amount 7, packaging unit 5, metal surcharge 20 and cutting costs 150:
            // the result is the best price's total for 7, plus 140 of metal surcharge, plus 150
            // because 7 is not a multiple of 5.
            result = result.addValue(getTotalMetalSurcharge(amount));
            result = result.addValue(getCuttingCosts(amount));
        } else {
            result = DefaultPriceValue.zero();
        }
        return result;
    }

    @Override
    public PriceValue getValue() {
        PriceValue result;
        Price bestPrice = ((GrossNetPrice) _price).getBestPrice();
        if (bestPrice != null) {
            result = bestPrice.getValue();
            // The unit value adds the metal surcharge for one piece, plus cutting costs whenever
            // the packaging unit is not 1.
            result = result.addValue(getTotalMetalSurcharge(1));
            result = result.addValue(getCuttingCosts(1));
        } else {
            result = DefaultPriceValue.zero();
        }
        return result;
    }

    @Override
    public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
        // The assertion guards the cast below, and the later instanceof check handles prices that
        // are not GrossNetPrice.
        IfxAssert.assertTrue(model instanceof Price, "Not a Price");

        _price = (Price) model;

        setState(state);
        if (_price != null) {
            setVisible(_price.isVisible());
        }

        // Surcharges are refreshed only when the best price carries SoneparDEPriceFields;
        // otherwise earlier values stay.
        if (_price instanceof GrossNetPrice) {
            Price bestPrice = ((GrossNetPrice) _price).getBestPrice();
            if (bestPrice != null) {
                PriceFields fields = bestPrice.getFields();

                // get fields for surcharges - those might not exist for article positions
                if (fields instanceof SoneparDEPriceFields) {
                    _metalSurcharge = ((SoneparDEPriceFields) fields).getMetalSurcharge();
                    _cuttingCosts = ((SoneparDEPriceFields) fields).getCuttingCosts();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "SoneparDEPrice: metalSurcharge=" + _metalSurcharge + ", cuttingCosts=" +
                                                                                  _cuttingCosts;
    }

    /**
     * Gets the cutting cost value for the given quantity.
     *
     * @param quantity the quantity
     * @return the cutting cost value
     */
    public PriceValue getCuttingCosts(int quantity) {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        long rawCuttingCostsValue = getRawCuttingCosts(quantity);
        PriceValue cuttingCostsValue =
                new DefaultPriceValue(priceEngine, rawCuttingCostsValue);
        return cuttingCostsValue;
    }

    /**
     * Gets the total metal surcharge for the given quantity.
     *
     * @param quantity the quantity
     * @return the metal surcharge value
     */
    public PriceValue getTotalMetalSurcharge(int quantity) {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        long rawMetalSurchargeValue = getRawMetalSurcharge(quantity);
        PriceValue metalSurchargeValue =
                new DefaultPriceValue(priceEngine, rawMetalSurchargeValue);
        return metalSurchargeValue;
    }

    /**
     * Sets the article for which the price is built.
     *
     * @param article the article
     */
    public void setArticle(StandardArticle article) {
        // A missing article or packaging unit leaves any earlier packaging unit unchanged.
        if (article == null || article.getPackagingUnit() == null) {
            return;
        }
        _packagingUnit = article.getPackagingUnit().getQuantity();
    }

    private long getRawCuttingCosts(int amount) {
        long result = 0;
        if (_cuttingCosts != null && _packagingUnit != null) {
            // Cutting costs are a flat charge, not multiplied by quantity, added only when the
            // amount is not a whole number of packaging units. With unit 10, amount 20 pays none
            // and amount 25 pays once.
            if ((amount % _packagingUnit) != 0) {
                result = _cuttingCosts;
            }
        }
        return result;
    }

    private long getRawMetalSurcharge(int amount) {
        // The metal surcharge scales linearly: 20 times amount 3 gives 60.
        return _metalSurcharge != null ? _metalSurcharge * amount : 0;
    }

    /**
     * getObservable creates exactly one instance of this typed Observable per position price and
     * reuses it.
     */
    public static class Observable extends Price.Observable {

        public Observable(SoneparDEStandardArticlePositionPrice model) {
            super(model);
        }
    }
}
