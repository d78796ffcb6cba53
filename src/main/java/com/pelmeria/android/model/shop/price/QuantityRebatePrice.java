/*
 * Quantity model for rebate bases. Like QuantityPrice, it listens to its base, copies state and
 * visibility, and reports the base total for the current quantity. As a RebatePrice subclass, it
 * also reports the base's old total for that quantity. Built from an Observable, it has no base
 * until the first state change. If the base later stops being a RebatePrice,
 * updateQuantityPriceType hands its observers to a fresh QuantityPrice.
 */
package com.pelmeria.android.model.shop.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;

public class QuantityRebatePrice extends RebatePrice implements ResourceModelStateChangeListener, QuantityPriceInterface {

    private Price.Observable _basePriceObservable;
    /**
     * Only ever holds a RebatePrice; a non-rebate notifier leaves the previous base, or null, in
     * place.
     */
    private RebatePrice _basePrice;
    private int _quantity;
    private QuantityPriceObservable _quantityPriceObservable;

    public QuantityRebatePrice(RebatePrice basePrice, int quantity) {
        _basePrice = basePrice;
        _basePriceObservable = basePrice.getObservable();
        _quantity = quantity;

        _basePrice.addStateChangeListener(this, true);
    }

    public QuantityRebatePrice(Price.Observable basePriceObservable, int quantity) {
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
     * Uses the base observable's identifier, so that observable must be set, which both
     * constructors do.
     */
    @Override
    public Ident getId() {
        return _basePriceObservable.getId();
    }

    @Override
    public QuantityPriceObservable getObservable() {
        if (_quantityPriceObservable == null) {
            _quantityPriceObservable = new QuantityPriceObservable(this);
            setObservable(_quantityPriceObservable);
        }

        return _quantityPriceObservable;
    }

    /**
     * Uses the base's old value times quantity instead of a resource instance; e.g. an old value
     * of 400 and quantity 3 give 1200, or zero while no base is known.
     */
    @Override
    public PriceValue getOldValue() {
        return _basePrice != null ? _basePrice.getOldTotalValue(_quantity) : DefaultPriceValue.zero();
    }

    @Override
    public int getQuantity() {
        return _quantity;
    }

    @Override
    public int getType() {
        return 1002;
    }

    @Override
    public PriceValue getValue() {
        return _basePrice != null ? _basePrice.getTotalValue(_quantity) : DefaultPriceValue.zero();
    }

    /**
     * The type check runs first with the notifying model, so a non-rebate base triggers the swap
     * to QuantityPrice before this object copies the state; _basePrice is only replaced when the
     * notifier is a RebatePrice.
     */
    @Override
    public void onStateChanged(@NonNull ResourceModel<?> resourceModel, @NonNull ResourceModelState state) {
        Price price = (Price)resourceModel;
        QuantityPrice.updateQuantityPriceType(this, price, _quantity);

        if (price instanceof RebatePrice) {
            _basePrice = (RebatePrice) price;
        }

        setState(state);

        if (_basePrice != null) {
            setVisible(_basePrice.isVisible());
        }
    }

    @Override
    public void setObservable(Price.Observable observable) {
        if (observable instanceof QuantityPriceObservable) {
            _quantityPriceObservable = (QuantityPriceObservable) observable;
        }

        super.setObservable(observable);
    }

    /**
     * Observers get a posted update only when the new quantity differs from the previous one.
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
        return "QuantityRebatePrice: quantity=" + _quantity + ", " + getValue();
    }
}
