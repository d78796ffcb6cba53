package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Formats raw price amounts for one currency id.
 */
@ProductId
public interface PriceEngine {

    String formatPrice(short currencyId, long priceAmount);
    String formatPriceWithCurrency(short currencyId, long priceAmount);
}
