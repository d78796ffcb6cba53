/*
 * Converts a SOAP price into the app's price resource. Standard and rebate prices map to the
 * matching resource types, using the value, plus the old value for rebates. The shop-specific
 * surcharge fields are then copied onto the result. Any other price type is rejected.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.util;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.price.Price;
import com.pelmeria.sonepar.de.resources.SoneparDEPriceFields;
import com.pelmeria.xml.types.RebatePrice;
import com.pelmeria.xml.types.StandardPrice;

/**
 * This class provides helper methods for Price object transformation from SOAP objects to resource objects.
 */
public class SoapPriceUtil {

    /**
     * A null soapPrice fails both instanceof checks and then throws a NullPointerException at
     * getClass() in the error branch.
     */
    public static Price transform(com.pelmeria.xml.types.Price soapPrice) {
        Price price;
        if( soapPrice instanceof StandardPrice ) {
            StandardPrice soapStandardPrice = (StandardPrice) soapPrice;
            price = com.pelmeria.android.resources.price.StandardPrice.build(
                    soapStandardPrice.getValue());

        } else if ( soapPrice instanceof RebatePrice ) {
            RebatePrice soapRebatePrice = (RebatePrice) soapPrice;
            price = com.pelmeria.android.resources.price.RebatePrice.build(
                    soapRebatePrice.getValue(),
                    soapRebatePrice.getOldValue());
        } else {
            // Other subclasses are rejected rather than mapped to a default, so each new SOAP
            // price type needs its own branch.
            throw new IllegalArgumentException("Price of class " + soapPrice.getClass().getSimpleName() + " is not supported!");
        }

        // Runs for both supported types after the price is built, because setPriceFields needs an
        // existing price.
        SoneparDEPriceFields priceFields = transformPriceFields(soapPrice);
        price.setPriceFields(priceFields);
        return price;
    }

    @NonNull
    private static SoneparDEPriceFields transformPriceFields(com.pelmeria.xml.types.Price soapPrice) {
        // The cast assumes the SOAP price always carries the shop-specific field type; any other
        // type throws ClassCastException before build is called.
        com.pelmeria.xml.sonepar.de.types.SoneparDEPriceFields soapPriceFields = (com.pelmeria.xml.sonepar.de.types.SoneparDEPriceFields) soapPrice.getPriceFields();
        return SoneparDEPriceFields.build(
                soapPriceFields.getMetalSurcharge(),
                soapPriceFields.getCuttingCosts());
    }


}
