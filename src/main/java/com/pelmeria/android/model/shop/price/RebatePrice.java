/*
 * Price model over a rebate resource, adding an old value next to the current one; old amounts are
 * formatted with the app-wide PriceEngine like current ones.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;

public class RebatePrice extends Price {

    @Override
    public com.pelmeria.android.resources.price.RebatePrice getInstance() {
        return (com.pelmeria.android.resources.price.RebatePrice) super.getInstance();
    }

    @Override
    public String toString() {
        return "RebatePrice: " + super.toString();
    }

    public static RebatePrice build(com.pelmeria.android.resources.price.RebatePrice rebateInstance) {
        RebatePrice rebatePrice = new RebatePrice();
        rebatePrice.setResourceInstance(rebateInstance, false);
        return rebatePrice;
    }

    /**
     * Example: an old raw value of 250 and quantity 4 give 1000.
     */
    public PriceValue getOldTotalValue(int quantity) {
        return getOldValue().multiply(quantity);
    }

    public PriceValue getOldValue() {
        PriceEngine priceEngine = App.getInstance().getPriceEngine();
        return new DefaultPriceValue(priceEngine, getOldRawValue());
    }

    protected long getOldRawValue() {
        return getInstance().getOldValue();
    }
}
