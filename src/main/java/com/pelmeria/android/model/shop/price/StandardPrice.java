/*
 * Price model for a standard resource price with the fixed type STANDARD_PRICE; the build methods
 * create it from a raw amount or an existing resource instance.
 */
package com.pelmeria.android.model.shop.price;

public class StandardPrice extends Price {

    @Override
    public int getType() {
        return STANDARD_PRICE;
    }

    @Override
    public String toString() {
        return "StandardPrice: " + super.toString();
    }

    /**
     * Creates the resource instance first, then wraps it with the overload below.
     */
    public static StandardPrice build(long rawPriceValue) {
        com.pelmeria.android.resources.price.StandardPrice priceInstance = com.pelmeria.android.resources.price.StandardPrice.build(rawPriceValue);
        return build(priceInstance);
    }

    public static StandardPrice build(com.pelmeria.android.resources.price.StandardPrice standardInstance) {
        StandardPrice standardPrice = new StandardPrice();
        standardPrice.setResourceInstance(standardInstance, false);
        return standardPrice;
    }
}
