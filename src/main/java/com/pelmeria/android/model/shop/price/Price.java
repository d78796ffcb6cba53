/*
 * Wraps a loaded price resource as an observable model. getValue turns the resource's raw amount
 * into a PriceValue formatted by the app-wide PriceEngine, and getSingleValue and getTotalValue
 * derive per-unit and quantity values from it. Observers register through a lazily created nested
 * Observable, which reports updates and, for unavailable prices, an int id taken from the
 * identifier. Visibility is kept beside the resource, and onStateChanged forwards every state
 * change to the Observable. adoptObservers lets a replacement model take over another model's
 * Observable so existing observers keep getting updates.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.price.PriceFields;

public class Price extends ResourceModel<Object> {

    public static final int STANDARD_PRICE = 0;
    public static final int REBATE_PRICE = 1;
    public static final int SCALE_PRICE = 2;

    public static class Observable extends ResourceModelObservable<Price, PriceObserver> {

        public Observable(Price model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(PriceObserver priceObserver, Price price) {
            priceObserver.onPriceUpdated(price);
        }

        /**
         * Observers get a plain int id, taken from an Ident32 or Ident32WithArgs identifier and 0
         * for any other identifier type.
         */
        @Override
        protected void notifyModelUnavailable(PriceObserver priceObserver, Ident ident, int state, int error) {
            int priceId = 0;
            if (ident instanceof Ident32) {
                priceId = ((Ident32) ident).getId32();
            }
            else if (ident instanceof Ident32WithArgs) {
                priceId = ((Ident32WithArgs) ident).getId32();
            }

            priceObserver.onPriceUnavailable(priceId, state, error);
        }

        /**
         * Delegates to the observed model, so visibility read or set here follows whichever model
         * the Observable points at after setModel.
         */
        public boolean isVisible() {
            return getUnsafeModel().isVisible();
        }

        public void setVisible(boolean visible) {
            getUnsafeModel().setVisible(visible);
        }
    }

    private Observable _observable;
    /**
     * Visible by default; read and written under this object's lock.
     */
    protected boolean _visible = true;

    /**
     * The argument must be a Price, or the cast throws ClassCastException. Its Observable, with
     * its observers already registered, is taken over and pointed at this model, so later
     * notifications carry this model instead of the old one.
     */
    @Override
    public synchronized void adoptObservers(ResourceModel<?> resourceModel) {
        super.adoptObservers(resourceModel);

        Price otherPrice = (Price)resourceModel;
        Observable observable = otherPrice.getObservable();
        setObservable(observable);
        observable.setModel(this);
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(PriceObserver priceObserver, boolean notifyNow) {
        getObservable().addObserver(priceObserver, notifyNow);
    }

    /**
     * Returns null when there is no instance or it is not a resource Price.
     */
    public PriceFields getFields() {
        PriceFields fields = null;

        Object instance = getInstance();
        if (instance instanceof com.pelmeria.android.resources.price.Price) {
            fields = ((com.pelmeria.android.resources.price.Price)instance).getPriceFields();
        }

        return fields;
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    /**
     * Assumes the identifier is an Ident32; any other identifier type makes the cast throw
     * ClassCastException.
     */
    public int getPriceId() {
        return ((Ident32)getId()).getId32();
    }

    /**
     * The quantity is ignored here; ScalePrice overrides this to pick a per-unit value by
     * quantity.
     */
    public PriceValue getSingleValue(int quantity) {
        // Single value is value without further consideration
        return getValue();
    }

    /**
     * Example: a raw value of 250 and quantity 4 give a PriceValue with raw value 1000.
     */
    public PriceValue getTotalValue(int quantity) {
        // Total value is the product of quantity and single value
        return getValue().multiply(quantity);
    }

    /**
     * Stays -1 when no resource Price instance is present.
     */
    public int getType() {
        int type = -1;

        Object instance = getInstance();
        if (instance instanceof com.pelmeria.android.resources.price.Price) {
            type = ((com.pelmeria.android.resources.price.Price)instance).getType();
        }

        return type;
    }

    /**
     * Builds a new DefaultPriceValue on each call, so it reflects the current resource instance.
     */
    public PriceValue getValue() {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        return new DefaultPriceValue(priceEngine, getRawValue());
    }

    public synchronized boolean isVisible() {
        return _visible;
    }

    public void removeObserver(PriceObserver priceObserver) {
        getObservable().removeObserver(priceObserver);
    }

    public void setObservable(Observable observable) {
        _observable = observable;
    }

    /**
     * Dispatches a state change only when the flag actually flips, so repeated calls with the same
     * value send nothing.
     */
    public synchronized void setVisible(boolean visible) {
        if (_visible != visible) {
            _visible = visible;
            dispatchOnStateChanged();
        }
    }

    /**
     * Only standard and rebate resource instances supply an amount; anything else, including no
     * instance, yields 0.
     */
    protected long getRawValue() {
        long rawValue = 0;

        Object instance = getInstance();
        if (instance instanceof com.pelmeria.android.resources.price.StandardPrice) {
            rawValue = ((com.pelmeria.android.resources.price.StandardPrice)instance).getValue();
        }
        else if (instance instanceof com.pelmeria.android.resources.price.RebatePrice) {
            rawValue = ((com.pelmeria.android.resources.price.RebatePrice)instance).getValue();
        }

        return rawValue;
    }
}
