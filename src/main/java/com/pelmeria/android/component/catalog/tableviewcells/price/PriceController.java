package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.ifxshop.R;

/**
 * Populates a price view with information from a {@link Price}.
 */
public class PriceController implements PriceObserver
{
    /**
     * Creates a controller that inflates the standard price layout
     * (price and rebate price) into the given parent.
     */
    public PriceController(Context context, ViewGroup parent)
    {
        // Passing the parent attaches the layout to it, so the returned view is the parent, and
        // both fields are looked up through it.
        View priceView = LayoutInflater.from(context).inflate(R.layout.article_price,
                parent);
        TextView newPriceView = (TextView)priceView.findViewById(R.id.price);
        TextView oldPriceView = (TextView)priceView.findViewById(R.id.rebateprice);

        init(context, newPriceView, oldPriceView);
    }

    /**
     * Creates a simple controller that only populates a single TextView with
     * the rebated price or normal price.
     */
    public PriceController(Context context, TextView priceField)
    {
        // With no rebate view, a rebate shows only the new price, with no struck-through old
        // price.
        init(context, priceField, null);
    }

    @Override
    public void onPriceUnavailable(int priceId, int state, int error)
    {
        // Clears any earlier price first so a stale rebate line or highlight colour does not stay
        // beside the placeholder.
        reset();

        _priceView.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price)
    {
        _price = price;

        updateView();
    }

    /**
     * Sets if the currency should be shown or hidden.
     * @param hideCurrency - true if the currency should be hidden
     */
    public void setHideCurrency(boolean hideCurrency)
    {
        _hideCurrency = hideCurrency;
    }

    /**
     * Sets the price from an observable.
     * @param priceObservable - an observable price
     */
    public void setPrice(Price.Observable priceObservable)
    {
        // Detaches from the previous observable so callbacks for an old price cannot overwrite the
        // view after reuse.
        if (null != _priceObservable)
        {
            _priceObservable.removeObserver(this);
        }

        reset();

        _priceObservable = priceObservable;

        if (null != _priceObservable)
        {
            // The true flag presumably asks for the current value at once; either way reset has
            // already cleared the view until a price arrives.
            _priceObservable.addObserver(this, true);
        }
    }

    /**
     * Resets the controller state. Should be called when a new price is
     * set and the result have not yet been retrieved.
     */
    protected void reset()
    {
        _price = null;

        _priceView.setText(null);
        //
        // Restore the default color of the price view
        //
        _priceView.setTextColor(_context.getResources().getColor(android.R.color.primary_text_light));

        if (null != _rebatePriceView)
        {
            _rebatePriceView.setText(null);

            // Strike-through is set here rather than in updateView, so the old price is always
            // drawn crossed out once shown.
            _rebatePriceView.setPaintFlags(_rebatePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            _rebatePriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the view with the current state.
     */
    protected void updateView()
    {
        // Copied to a local because the loop below replaces it with the base price while _price
        // must stay unchanged.
        Price price = _price;

        if (null != price && price.isVisible())
        {
            // The displayed value is taken from the outer price, before unwrapping, while the
            // on-request and rebate checks use the innermost base price.
            PriceValue nestedPriceValue = price.getValue();

            // get the real price
            while (price instanceof NestedPrice)
            {
                // Loops until the price is no longer nested, so a chain of several wrappers
                // resolves to its innermost price.
                price = ((NestedPrice)price).getBasePrice();
            }

            String priceText = null;

            if (price instanceof OnRequestPrice)
            {
                priceText = _context.getString(
                        R.string.price_on_request);
            }
            else
            if (_hideCurrency)
            {
                priceText = nestedPriceValue.getFormattedValue();
            }
            else
            {
                priceText = nestedPriceValue.getFormattedValueWithCurrency();
            }

            _priceView.setText(priceText);

            //
            // If this is a rebate then display the two prices
            //
            if (price instanceof RebatePrice && _rebatePriceView != null)
            {
                RebatePrice restPrice = (RebatePrice) price;
                PriceValue oldPriceValue = restPrice.getOldValue();

                String rebatePriceText;
                if (_hideCurrency)
                {
                    rebatePriceText = oldPriceValue.getFormattedValue();
                }
                else
                {
                    rebatePriceText = oldPriceValue.getFormattedValueWithCurrency();
                }

                _rebatePriceView.setText(rebatePriceText);
                _rebatePriceView.setVisibility(View.VISIBLE);
                //
                // Highlight the new price; the old price keeps the default color.
                //
                _priceView.setTextColor(_context.getResources().getColor(R.color.rebate_price_price_color));
            }
            else
            {
                _priceView.setTextColor(_context.getResources().getColor(android.R.color.primary_text_light));

                if (null != _rebatePriceView)
                {
                    _rebatePriceView.setText(null);
                    _rebatePriceView.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // A null or invisible price clears the view, including any rebate line left from a
            // previous price.
            reset();
        }
    }

    /**
     * Initializes the controller with given parameters.
     * @param context - the context to initialize with
     * @param priceView - reference to the price display
     * @param rebatePriceView - reference to the rebate price display
     */
    private void init(Context context, @NonNull TextView priceView,
            @Nullable TextView rebatePriceView)
    {
        _context = context;
        _priceView = priceView;
        _rebatePriceView = rebatePriceView;

        // Currency is shown by default; setHideCurrency only affects the next updateView.
        _hideCurrency = false;
    }

    private Context _context;
    private TextView _priceView;
    private TextView _rebatePriceView;

    private boolean _hideCurrency;

    private Price.Observable _priceObservable;
    private Price _price;

    /**
     * Enables debug logging
     */
    protected static final boolean LOG_DEBUG = false;
}
