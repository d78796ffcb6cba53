/*
 * Sums a list of observed prices into one model. setPrices subscribes to each price's Observable,
 * and every update or unavailability notification recomputes the total. The total's visibility is
 * the AND of the members' visibility. It counts as available only when no member is unavailable or
 * loading, and at least one member, after unwrapping nested prices, is neither a no-price nor an
 * on-request price. Nothing is stored while any member is loading, and a state change is
 * dispatched only when the result is zero or differs from the last one.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.List;

public class TotalPrice extends Price implements PriceObserver {

    private static final boolean LOG_DEBUG = false;

    private boolean _allPricesAvailable;
    /**
     * Guarded by this object's lock; observers on the previous list are removed before it is
     * replaced.
     */
    private List<Observable> _prices;
    private PriceValue _value;

    @Override
    public int getError() {
        // Returns 0 when available and the fixed code 8 otherwise.
        return isAvailable() ? 0 : 8;
    }

    @Override
    public int getType() {
        return 1003;
    }

    @Override
    public PriceValue getValue() {
        return _value != null ? _value : DefaultPriceValue.zero();
    }

    @Override
    public boolean isAvailable() {
        return _allPricesAvailable;
    }

    @Override
    public void onPriceUnavailable(int id, int state, int error) {
        update();
    }

    @Override
    public void onPriceUpdated(Price price) {
        update();
    }

    @Override
    public String toString() {
        return "TotalPrice: " + (_prices != null ? _prices.size() : "null") + " prices, " + getValue();
    }

    /**
     * A null or empty list has no observers to trigger recomputation, so update is called directly
     * and yields zero with the total not available. With members, each subscription passes
     * notifyNow as true.
     */
    public synchronized void setPrices(List<Observable> prices) {
        if (_prices != null) {
            for (Observable observable : _prices) {
                observable.removeObserver(this);
            }
        }

        _prices = prices;

        if (prices == null || prices.isEmpty()) {
            update();
        }
        else {
            for (Observable observable: prices) {
                observable.addObserver(this, true);
            }
        }
    }

    private synchronized void update() {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        PriceValueCalculator priceValueCalculator = new PriceValueCalculator(priceEngine);

        boolean visible = true;
        boolean available = true;
        boolean loading = false;
        boolean hasNormalPrice = false;

        if (_prices != null) {
            // Stops at the first member that is unavailable or still loading; in the unavailable
            // case the partial sum so far is still stored.
            for (Observable priceObservable : _prices) {
                ResourceModelState state = priceObservable.getState();

                if (state.isAvailable()) {
                    Price price = priceObservable.getModel();

                    if (price != null) {
                        priceValueCalculator.add(price.getValue());
                        visible &= price.isVisible();

                        hasNormalPrice |= isNormalPrice(price);
                    }
                }
                else if (state.isUnavailable()) {
                    available = false;
                    break;
                }
                else {
                    loading = true;
                    break;
                }
            }
        }

        // Total price is only available when all prices are available and at least one of them is neither a no-price nor an on-request price
        boolean allPricesAvailable = !loading && available && hasNormalPrice;

        // Example: two available standard members of 300 and 200 give 500 and an available total;
        // if both were on-request prices the sum would stand but the total would not be available.
        PriceValue value = priceValueCalculator.getResult();

        // Fire update event when not loading and
        // the value is zero, or value, visibility or availability has changed
        boolean updateTotalPrice = !loading && (
                value.getRawValue() == 0
                || !value.equals(_value)
                || _visible != visible
                || _allPricesAvailable != allPricesAvailable);

        // A zero result always dispatches, even when nothing changed.
        if (updateTotalPrice) {
            _value = value;
            _visible = visible;
            _allPricesAvailable = allPricesAvailable;
            dispatchOnStateChanged();
        }
    }

    /**
     * Follows getBasePrice through nested prices, so a quantity price over a NoPrice is not
     * normal; a nested price whose base is still null ends the loop and counts as normal.
     */
    private boolean isNormalPrice(@NonNull Price price) {
        while (price instanceof NestedPrice) {
            price = ((NestedPrice)price).getBasePrice();
        }
        return !(price instanceof NoPrice) && !(price instanceof OnRequestPrice);
    }
}
