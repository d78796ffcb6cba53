/*
 * Contract for turning a Price into display strings: call update, then read the formatted price
 * and the old price.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceFormatter {
    void update(@NonNull Price price, Unit priceDisplayUnit);


    String getFormattedOldPrice();

    String getFormattedPrice();
}
