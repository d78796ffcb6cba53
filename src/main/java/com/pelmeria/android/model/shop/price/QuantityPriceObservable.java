/*
 * Observable for quantity models of either kind. It reports updates and unavailability the same
 * way Price.Observable does, and adds access to the base price's observable and a way to change
 * the quantity. Both go through whichever model it currently points at, so they keep working after
 * the model is swapped between QuantityPrice and QuantityRebatePrice.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;

public class QuantityPriceObservable extends Price.Observable {

    public QuantityPriceObservable(Price model) {
        super(model);
    }

    @Override
    public void notifyModelUpdated(PriceObserver priceObserver, Price price) {
        priceObserver.onPriceUpdated(price);
    }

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
     * The current model must implement QuantityPriceInterface, or the cast throws
     * ClassCastException.
     */
    public Price.Observable getBasePrice() {
        QuantityPriceInterface quantityPrice = (QuantityPriceInterface) getUnsafeModel();
        return quantityPrice.getBasePriceObservable();
    }

    /**
     * Forwards only to the two quantity model classes; a null or other model leaves the call
     * without effect.
     */
    public void setQuantity(int quantity) {
        Price price = getModel();
        if (price instanceof QuantityPrice) {
            QuantityPrice quantityPrice = (QuantityPrice) price;
            quantityPrice.setQuantity(quantity);
        }
        else if (price instanceof QuantityRebatePrice) {
            QuantityRebatePrice quantityPrice = (QuantityRebatePrice) price;
            quantityPrice.setQuantity(quantity);
        }
    }
}
