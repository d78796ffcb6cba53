/*
 * Shows the basket total in an inflated toolbar view and refreshes it whenever the basket reports
 * a new value. The constructor inflates the layout and subscribes to the basket.
 * onBasketValueUpdated caches the last value and calls update, which writes the label only while
 * the showBasketTotal flag is on.
 */
package com.pelmeria.wholesale.component.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.wholesale.R;

public class BasketTabletToolbar implements BasketValueObserver {

    protected Context _context;
    protected View _toolbarView;
    protected Basket _basket;
    protected TextView _basketTextView;

    /**
     * Last value received from the basket; it stays null until the basket reports one, and update
     * then prints a dash.
     */
    protected PriceValue _value;

    @SuppressLint("InflateParams")
    public BasketTabletToolbar(Context context, Basket basket,
            TextView basketTextView) {
        super();
        _context = context;
        _basket = basket;
        _basketTextView = basketTextView;

        LayoutInflater inflater = LayoutInflater.from(_context);
        _toolbarView = inflater.inflate(R.layout.basket_toolbar, null);
        // The text view inside the inflated layout replaces the constructor argument, so update
        // writes into this toolbar's own label.
        _basketTextView = (TextView) _toolbarView.findViewById(R.id.text);

        // Registered with true; the basket screen that made the toolbar removes it in its
        // onDestroy.
        _basket.addBasketValueObserver(this, true);
    }

    @Override
    public void onBasketValueUpdated(PriceValue value) {
        // A value equal to the cached one skips the redraw, so repeated notifications leave the
        // text alone.
        if (!EqualsUtil.equals(value, _value)) {
            _value = value;
            update();
        }
    }

    public View getView() {
        return _toolbarView;
    }

    public void update() {
        App app = App.getInstance();

        // With the flag off the text is never touched, whatever the value or price visibility.
        if (app.getConfigBool(R.bool.showBasketTotal)) {

            if (app.getCurrentUser().isPriceVisible()) {
                String valueString="-";
                if (_value != null) {
                    valueString = _value.getFormattedValueWithCurrency();
                }

                String total = _context.getString(R.string.basket_total) + ": "
                        + valueString;

                _basketTextView.setText(total);
            } else {
                // When prices are hidden the label is cleared rather than left showing an old
                // total.
                _basketTextView.setText(null);
            }
        }
    }
}
