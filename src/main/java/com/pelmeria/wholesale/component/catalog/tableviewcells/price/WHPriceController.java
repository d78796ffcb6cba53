/*
 * Observes one price observable and writes its state into a single text view. While the price is
 * loading the view shows a loading placeholder, and on failure it shows an unavailable
 * placeholder. Once loaded it shows a dash for no price, an on-request text, or the value with its
 * currency. The constructor registers with the current user's price-visibility listeners, which
 * hides the view when neither gross nor net prices may be shown. setPrice switches to a new
 * observable and restores the loading state before the first update arrives.
 */
package com.pelmeria.wholesale.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.wholesale.R;

/**
 * Basic controller to manage and observe the price of a product and display it in some text view
 */
public class WHPriceController implements PriceObserver, PriceVisibilityListener {

    private static final boolean LOG_DEBUG = false;
    
    private TextView _priceView;
    private Price.Observable _priceObservable;
    /**
     * Last price delivered by the observable, or null when nothing is loaded; updateView reads
     * only this field.
     */
    private Price _price;

    public WHPriceController(Context context, TextView priceView) {
        _priceView = priceView;
        // Registers for visibility changes at construction, so the view's visibility follows the
        // user's settings before any price is set.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @Override
    public void onPriceUnavailable(int priceId, int state, int error) {
        // Drops the stored price so the view no longer holds a stale value after a failure.
        _price = null;
        _priceView.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible) {
        // Example: gross false and net true gives VISIBLE, while both false gives GONE, so the
        // view also takes no layout space.
        boolean displayPrice = grossPriceVisible || netPriceVisible;
        int visibility = displayPrice ? View.VISIBLE : View.GONE;
        _priceView.setVisibility(visibility);
    }

    public void setPrice(Price.Observable priceObservable) {
        // Detaches from the previous observable first, so updates for the old price cannot
        // overwrite the view for the new one.
        if (_priceObservable != null) _priceObservable.removeObserver(this);

        reset();
        // Shows the loading placeholder straight after the reset, until the new observable
        // delivers a price.
        _priceView.setText(R.string.resource_loading_placeholder);

        _priceObservable = priceObservable;
        _priceObservable.addObserver(this, true);
    }

    protected void reset() {
        _price = null;
        _priceView.setText(null);
    }

    protected void updateView() {
        String priceText;
        Price price;
        PriceValue priceValue;

        price = _price;
        // A price that is not visible takes the same branch as a missing price.
        if ((price != null) && price.isVisible()) {
            //skip nested prices
            Price basePrice = price;
            while(basePrice instanceof NestedPrice) basePrice = ((NestedPrice)basePrice).getBasePrice();

            if (basePrice instanceof NoPrice) {
                _priceView.setText("-");
            }
            else if (basePrice instanceof OnRequestPrice) {
                _priceView.setText(R.string.price_on_request);
            }
            else {
                // The value is still read from the outer price, not from the unwrapped base price.
                priceValue = price.getValue();

                priceText = priceValue.getFormattedValueWithCurrency();
                _priceView.setText(priceText);
            }
        }
        else {
            // While the observable reports loading, the placeholder stays; otherwise the text is
            // cleared.
            boolean priceLoading = ((_priceObservable != null) && _priceObservable.getState().isLoading());
            if (priceLoading) {
                _priceView.setText(R.string.resource_loading_placeholder);
            }
            else {
                reset();
            }
        }
    }
}
