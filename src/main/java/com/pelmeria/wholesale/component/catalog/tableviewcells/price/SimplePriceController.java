/*
 * Defines the contract for a price display component. An implementation binds a price text view
 * and an optional old-price view, observes one price observable and the user's price-visibility
 * changes, and returns the formatted price text. Callers can also set the price and rebate
 * colours, the text size and the unit in which the price is shown.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.price;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SimplePriceController extends ComponentAssembly, PriceObserver, PriceVisibilityListener {

    ComponentUI getRoot();

    void setPriceView(@NonNull TextView textView);


    /**
     * The old-price view is marked nullable, so implementations have to work without it.
     */
    void setOldPriceView(@Nullable TextView textView);

    /**
     * Nullable, so implementations must accept clearing the observed price.
     */
    void setPrice(@Nullable Price.Observable priceObservable);

    String getFormattedPrice();


    void setPriceColor(@ColorInt int color);
    void setRebatePriceColor(@ColorInt int color);
    void setTextSize(int sp);


    void setPriceDisplayUnit(Unit unit);
}
