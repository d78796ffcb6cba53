package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Formats raw price amounts. The first argument is the VAT rate, in tenths of a percent.
 */
@ProductId
public interface PriceEngine {

    String formatPrice(short vat, long priceAmount);
    String formatPriceWithCurrency(short vat, long priceAmount);
}
