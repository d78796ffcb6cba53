/*
 * Price formatter registered for the commerce/wholesale/de path. It inherits DefaultPriceFormatter
 * and changes only the from-price text, returning it as given instead of what the default builds.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail.price;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.DefaultPriceFormatter;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.PriceFormatter;

@Product(path = "commerce/wholesale/de", productId = PriceFormatter.class)
public class SODEPriceFormatter extends DefaultPriceFormatter {

    /**
     * @return the given price text unchanged
     */
    @Override
    @NonNull
    protected String getFromPriceText(String priceText) {
        return priceText;
    }

}
