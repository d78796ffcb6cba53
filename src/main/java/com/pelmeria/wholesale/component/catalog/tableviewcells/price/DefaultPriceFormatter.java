/*
 * Turns a Price into two display strings, a current price and an optional struck-out old price,
 * which callers read after each update call. update clears both strings, unwraps any chain of
 * NestedPrice to its innermost base price, and then chooses the text by kind. The outer price
 * decides whether a concrete quantity is known. The base price decides between the no-price,
 * on-request, rebate and scale formats. A scale price is resolved to a single entry by quantity,
 * or to its last entry when no quantity is known.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.price;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.ScalePriceEntry;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

import java.util.List;

@Product(path = "commerce/wholesale", productId = PriceFormatter.class)
public class DefaultPriceFormatter implements PriceFormatter {

    /**
     * Sentinel returned by getQuantityForPrice for any price that is not a QuantityPrice.
     */
    private static final int           UNKNOWN_QUANTITY = -1;


    @Inject
    private Context _context;


    private String _formattedOldPrice;
    private String _formattedPrice;
    private Unit _priceDisplayUnit;




    @Override
    public void update(@NonNull Price price, Unit priceDisplayUnit) {

        reset ();

        // An invisible price leaves both strings null.
        if ( price.isVisible() ) {

            _priceDisplayUnit = priceDisplayUnit;

            Price basePrice = price;
            // Repeated unwrapping reaches the innermost price; for example, a wrapper around a
            // wrapper around a RebatePrice yields the RebatePrice.
            while ( basePrice instanceof NestedPrice ) {
                basePrice = ((NestedPrice)basePrice).getBasePrice();
            }

            _formattedPrice = getFormattedPrice( price, basePrice );
            updateOldPrice( price, basePrice );
        }
    }


    @Override
    public String getFormattedOldPrice() {
        return _formattedOldPrice;
    }


    @Override
    public String getFormattedPrice() {
        return _formattedPrice;
    }


    private void reset() {
        _formattedOldPrice = null;
        _formattedPrice = null;
    }


    private int getQuantityForPrice(Price price) {

        int quantity = UNKNOWN_QUANTITY;
        if ( price instanceof QuantityPrice ) {
            quantity = ((QuantityPrice)price).getQuantity();
        }
        return quantity;
    }


    private void updateOldPrice(@NonNull Price price, @Nullable Price basePrice) {

        String oldPriceText = null;

        // Only rebate and scale base prices can produce an old price; every other kind leaves it
        // null.
        if ( basePrice instanceof RebatePrice ) {
            oldPriceText = getRebatePriceOldPriceText(price, (RebatePrice) basePrice );
        } else if ( basePrice instanceof ScalePrice ) {
            oldPriceText = getScalePriceOldPriceText( price, (ScalePrice) basePrice );
        }

        _formattedOldPrice = oldPriceText;
    }


    @NonNull
    private String getRebatePriceOldPriceText(@NonNull Price price, @NonNull RebatePrice basePrice) {

        int quantity = getQuantityForPrice(price);
        if ( quantity == UNKNOWN_QUANTITY ) {
            // quantity is unknown, show price for 1 item
            quantity = 1;
        }

        // The old total is taken for the known quantity, or for one item when no quantity is
        // known.
        final PriceValue oldPriceValue = basePrice.getOldTotalValue(quantity);
        return oldPriceValue.getFormattedValueWithCurrency();
    }


    @Nullable
    private String getScalePriceOldPriceText(@NonNull Price price, @NonNull ScalePrice basePrice) {

        final int quantity = getQuantityForPrice(price);

        final Price matchingEntryPrice = getBestScalePriceEntryPrice( basePrice, quantity );

        String oldPriceText = null;
        // The chosen scale entry yields an old price only when that entry is itself a rebate.
        // Without a known quantity, the text is wrapped in the from-price string.
        if ( matchingEntryPrice instanceof RebatePrice ) {
            oldPriceText = getRebatePriceOldPriceText(price, (RebatePrice) matchingEntryPrice);

            if ( !(price instanceof QuantityPrice) ) {
                oldPriceText = getFromPriceText(oldPriceText);
            }
        }
        return oldPriceText;
    }


    /**
     * The entry list must hold at least one element, because both branches index into it.
     */
    private Price getBestScalePriceEntryPrice(ScalePrice price, int quantity) {

        ScalePriceEntry matchingEntry;
        final List<ScalePriceEntry> entries = price.getScalePriceEntries();
        if ( quantity == UNKNOWN_QUANTITY ) {
            // quantity is unknown, choose entry with highest limit
            matchingEntry = entries.get( entries.size() - 1 );
        } else {
            matchingEntry = getMatchingScalePriceEntry(entries, quantity);
        }
        return matchingEntry.getPrice();
    }


    private ScalePriceEntry getMatchingScalePriceEntry(List<ScalePriceEntry> entries, int quantity) {

        ScalePriceEntry matchingEntry = entries.get(0);

        for ( ScalePriceEntry entry : entries ) {
            // With limits in ascending order, this keeps the last entry whose limit is at most the
            // quantity. For limits 1, 10 and 50, quantity 12 picks the entry with limit 10, and
            // quantity 0 keeps the first entry, which is the starting value.
            if ( entry.getLimit() > quantity ) {
                break;
            }

            matchingEntry = entry;
        }
        return matchingEntry;
    }


    @NonNull
    protected String getFromPriceText(String priceText) {
        return _context.getString(R.string.scale_price_from_price, priceText);
    }


    private String getFormattedPrice(Price price, Price basePrice) {

        String formatted;
        // The no-price and on-request checks look at the base price, while the QuantityPrice check
        // looks at the outer price, which supplies its own value.
        if ( basePrice instanceof NoPrice ) {
            formatted = "-";
        } else if ( basePrice instanceof OnRequestPrice) {
            formatted = _context.getString(R.string.price_on_request);
        } else if ( price instanceof QuantityPrice) {
            PriceValue priceValue = price.getValue();
            formatted = priceValue.getFormattedValueWithCurrency();
        } else {
            int unitQuantity;
            // Without a display unit the price is shown for one item; a unit with quantity 10
            // shows the total for 10.
            if ( _priceDisplayUnit != null ) {
                unitQuantity = _priceDisplayUnit.getQuantity();
            } else {
                unitQuantity = 1;
            }
            if (basePrice instanceof ScalePrice) {
                // A scale price without a known quantity shows the last entry's value as a
                // from-price.
                Price bestScalePriceEntryPrice = getBestScalePriceEntryPrice((ScalePrice) basePrice, UNKNOWN_QUANTITY);
                final String fromPrice = bestScalePriceEntryPrice.getValue().getFormattedValueWithCurrency();
                formatted = getFromPriceText(fromPrice);
            } else {
                PriceValue priceValue = price.getTotalValue(unitQuantity);
                formatted = priceValue.getFormattedValueWithCurrency();
            }
        }
        return formatted;
    }
}
