/*
 * Price model for a tiered resource price, where each tier entry pairs a nested price with a
 * quantity limit. getSingleValue and getTotalValue pick the tier that applies to the given
 * quantity, while getValue, through getRawValue, uses the first tier's value. The tier lists are
 * built lazily from the resource instance and cached. A state change clears both caches before
 * observers are told, so they are rebuilt from the new instance on next use.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.ArrayList;
import java.util.List;

public class ScalePrice extends Price {

    private List<ScalePriceEntry> _scalePriceEntries;
    private List<ScalePriceValue> _scalePriceValues;

    @Override
    public com.pelmeria.android.resources.price.ScalePrice getInstance() {
        return (com.pelmeria.android.resources.price.ScalePrice) super.getInstance();
    }

    /**
     * Example with tiers 1→500, 10→450 and 50→400 and quantity 12: the tier with limit 10 applies,
     * so the single value is 450.
     */
    @Override
    public PriceValue getSingleValue(int quantity) {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        return new DefaultPriceValue(priceEngine, getRawValueForQuantity(quantity));
    }

    /**
     * Multiplies the tier value by quantity, so the same tiers and quantity 12 give 450 × 12 =
     * 5400.
     */
    @Override
    public PriceValue getTotalValue(int quantity) {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        return new DefaultPriceValue(priceEngine, getRawValueForQuantity(quantity) * quantity);
    }

    @Override
    public String toString() {
        return "ScalePrice: " + super.toString();
    }

    /**
     * Clears cached tier values and entries so they are rebuilt from the new instance.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        setScalePriceValues(null);
        synchronized (this) {
            _scalePriceEntries = null;
        }
        super.onStateChanged(state);
    }

    /**
     * Each rebuild creates new Price models for the tiers, so the list and its models persist only
     * until the next state change.
     */
    public synchronized List<ScalePriceEntry> getScalePriceEntries() {
        if (_scalePriceEntries == null) {
            List<ScalePriceEntry> scalePriceEntries = new ArrayList<>();
            for (com.pelmeria.android.resources.price.ScalePriceEntry scalePrice : getInstance().getScalePrices()) {
                Price price = priceFromResourcePrice(scalePrice.getPrice());
                ScalePriceEntry spe = new ScalePriceEntry(price, scalePrice.getLimit());
                scalePriceEntries.add(spe);
            }
            _scalePriceEntries = scalePriceEntries;
        }
        return _scalePriceEntries;
    }

    /**
     * Copies each tier's raw amount into a ScalePriceValue, so the cached values do not follow
     * later changes of the tier models.
     */
    public synchronized List<ScalePriceValue> getScalePriceValues() {
        if (_scalePriceValues == null) {
            PriceEngine priceEngine = App.getInstance().getPriceEngine();

            ArrayList<ScalePriceValue> scalePriceValues = new ArrayList<>();
            for (com.pelmeria.android.resources.price.ScalePriceEntry scalePrice : getInstance().getScalePrices()) {
                Price price = priceFromResourcePrice(scalePrice.getPrice());
                ScalePriceValue spv = new ScalePriceValue(priceEngine, price.getValue(), scalePrice.getLimit());
                scalePriceValues.add(spv);
            }

            _scalePriceValues = scalePriceValues;
        }

        return _scalePriceValues;
    }

    /**
     * Zero while unavailable or without tiers; otherwise the first tier's amount, whatever its
     * limit.
     */
    @Override
    protected long getRawValue() {
        long rawValue = 0;

        if (isAvailable()) {
            com.pelmeria.android.resources.price.ScalePriceEntry[] scalePrices = getInstance().getScalePrices();
            if (scalePrices.length > 0) {
                Price price = priceFromResourcePrice(scalePrices[0].getPrice());
                rawValue = price.getValue().getRawValue();
            }
        }

        return rawValue;
    }

    /**
     * Walks tiers in list order and keeps the last one whose limit is at most the quantity,
     * stopping at the first larger limit, so the lookup expects ascending limits. If nothing
     * matches, or the matched amount is 0, the first tier's value from getRawValue is used; e.g.
     * quantity 0 with the tiers above gives 500.
     */
    private long getRawValueForQuantity(int quantity) {
        long rawValue = 0;

        for (ScalePriceValue scalePriceValue : getScalePriceValues()) {
            if (scalePriceValue.getLimit() > quantity) break;
            rawValue = scalePriceValue.getRawValue();
        }

        if (rawValue == 0) {
            rawValue = getRawValue();
        }

        return rawValue;
    }

    /**
     * Maps a resource price to its model class; any other resource type yields null.
     */
    private Price priceFromResourcePrice(com.pelmeria.android.resources.price.Price resourcePrice) {
        Price price = null;

        if (resourcePrice instanceof com.pelmeria.android.resources.price.StandardPrice) {
            price = StandardPrice.build((com.pelmeria.android.resources.price.StandardPrice) resourcePrice);
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.NoPrice) {
            price = new NoPrice();
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.OnRequestPrice) {
            price = new OnRequestPrice();
        }
        else if (resourcePrice instanceof com.pelmeria.android.resources.price.RebatePrice) {
            price = RebatePrice.build((com.pelmeria.android.resources.price.RebatePrice) resourcePrice);
        }

        return price;
    }

    private synchronized void setScalePriceValues(List<ScalePriceValue> scalePriceValues) {
        _scalePriceValues = scalePriceValues;
    }
}
