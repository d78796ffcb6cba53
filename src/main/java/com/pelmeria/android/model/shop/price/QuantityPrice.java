/*
 * Models a base price multiplied by a quantity. It listens to the base price's state changes,
 * copies the base's state and visibility, and reports the base total for the current quantity as
 * its value. It can be built from a base Price or from the base's Observable; in the second case
 * the base model is only known once the first state change arrives. It shares the base's
 * identifier and publishes through a QuantityPriceObservable. When the base is a RebatePrice,
 * updateQuantityPriceType replaces it with a QuantityRebatePrice that takes over its observers.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

public class QuantityPrice extends Price implements ResourceModelStateChangeListener, QuantityPriceInterface {

    private static final boolean LOG_DEBUG = false;

    /**
     * Returns the observable rather than the model, since the model may be swapped for a
     * QuantityRebatePrice while the observable stays with the caller.
     */
    public static QuantityPriceObservable load(Price.Observable observable, int quantity) {
        QuantityPrice quantityPrice = new QuantityPrice(observable, quantity);
        return quantityPrice.getObservable();
    }

    private Price.Observable _basePriceObservable;
    /**
     * Null until the first state change when built from an Observable; getValue returns zero
     * meanwhile.
     */
    private Price _basePrice;
    private int _quantity;
    private QuantityPriceObservable _quantityPriceObservable;

    public QuantityPrice(Price basePrice, int quantity) {
        _basePrice = basePrice;
        _basePriceObservable = basePrice.getObservable();
        _quantity = quantity;

        _basePrice.addStateChangeListener(this, true);
    }

    /**
     * Registers on the Observable rather than a model, so _basePrice stays null until
     * onStateChanged supplies it.
     */
    public QuantityPrice(Price.Observable basePriceObservable, int quantity) {
        _basePriceObservable = basePriceObservable;
        _quantity = quantity;

        basePriceObservable.addStateChangeListener(this, true);
    }

    @Override
    public Price getBasePrice() {
        return _basePrice;
    }

    @Override
    public Price.Observable getBasePriceObservable() {
        return _basePriceObservable;
    }

    /**
     * Shares the base's identifier, so observers see the base price's id in unavailable
     * notifications.
     */
    @Override
    public Ident getId() {
        return _basePriceObservable.getId();
    }

    /**
     * Registers the new observable through setObservable so the field in Price and the typed field
     * refer to the same object.
     */
    @Override
    public QuantityPriceObservable getObservable() {
        if (_quantityPriceObservable == null) {
            _quantityPriceObservable = new QuantityPriceObservable(this);
            setObservable(_quantityPriceObservable);
        }

        return _quantityPriceObservable;
    }

    @Override
    public int getQuantity() {
        return _quantity;
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    public PriceValue getValue() {
        return _basePrice != null ? _basePrice.getTotalValue(_quantity) : DefaultPriceValue.zero();
    }

    /**
     * The cast assumes the notifier is a Price. The base is stored first so getValue uses it, then
     * the type check may swap models, then state and visibility are copied from the base.
     */
    @Override
    public void onStateChanged(@NonNull ResourceModel<?> resourceModel, @NonNull ResourceModelState state) {
        Price price = (Price)resourceModel;
        _basePrice = price;
        updateQuantityPriceType(this, price, _quantity);
        setState(state);

        if (_basePrice != null) {
            setVisible(_basePrice.isVisible());
        }
    }

    /**
     * Keeps the typed field in step when observers are adopted through Price.adoptObservers; a
     * plain Price.Observable only updates the field in Price.
     */
    @Override
    public void setObservable(Price.Observable observable) {
        if (observable instanceof QuantityPriceObservable) {
            _quantityPriceObservable = (QuantityPriceObservable) observable;
        }

        super.setObservable(observable);
    }

    /**
     * Observers are notified only when the quantity changes; e.g. going from 2 to 5 over a base
     * value of 300 changes the reported total from 600 to 1500.
     */
    @Override
    public void setQuantity(int quantity) {
        int lastQuantity = _quantity;
        _quantity = quantity;

        if (quantity != lastQuantity) {
            getObservable().postNotifyObservers(0);
        }
    }

    @Override
    public String toString() {
        return "QuantityPrice: quantity=" + _quantity + ", " + getValue();
    }

    /**
     * Swaps the quantity model class to match the base: a rebate base needs QuantityRebatePrice so
     * the old value is available. The new model takes over the observers of quantityPrice, which
     * stops listening to the base.
     */
    public static void updateQuantityPriceType(Price quantityPrice, Price basePrice, int quantity) {
        // Comparing exact classes means a QuantityPrice over a RebatePrice, or a
        // QuantityRebatePrice over a non-rebate base, is replaced, while matching pairs are left
        // alone.
        Class<?> classOfQuantityPrice = basePrice instanceof RebatePrice ? QuantityRebatePrice.class : QuantityPrice.class;
        if (!quantityPrice.getClass().equals(classOfQuantityPrice)) {
            Price adoptedQuantityPrice;
            if (basePrice instanceof RebatePrice) {
                adoptedQuantityPrice = new QuantityRebatePrice((RebatePrice) basePrice, quantity);
            }
            else {
                adoptedQuantityPrice = new QuantityPrice(basePrice, quantity);
            }
            adoptedQuantityPrice.adoptObservers(quantityPrice);
            // The cast requires quantityPrice to be a state change listener, as QuantityPrice and
            // QuantityRebatePrice both are.
            basePrice.removeStateChangeListener((ResourceModelStateChangeListener) quantityPrice);
        }
    }
}
