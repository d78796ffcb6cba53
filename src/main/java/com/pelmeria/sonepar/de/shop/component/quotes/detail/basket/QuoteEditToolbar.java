/*
 * Builds a bottom bar with a colored background and right-aligned white text that shows the quote
 * total as the basket_total label followed by a price. Totals arrive through onBasketValueUpdated
 * and are stored. That callback and any change in the current user's price visibility both redraw
 * the text. The text is cleared while prices are hidden and shows a dash when no total is known.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.basket;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.Factory;

public class QuoteEditToolbar implements BasketValueObserver, PriceVisibilityListener
{
  public QuoteEditToolbar(Context context)
  {
    _context = context;

    // create content view
    _frameLayoutUI = Factory.instance.create(FrameLayoutUI.class, context);
    FrameLayoutStyle frameLayoutStyle = Factory.instance.create(FrameLayoutStyle.class, context);
    frameLayoutStyle.setBackgroundResourceId(R.color.sode_orange);
    frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    frameLayoutStyle.setHeight(50);
    frameLayoutStyle.setPaddingRight(12);
    _frameLayoutUI.applyStyle(frameLayoutStyle);

    _textUI = Factory.instance.create(TextUI.class, context);
    TextStyle textStyle = Factory.instance.create(TextStyle.class, context);
    textStyle.setTextColor(Color.WHITE);
    textStyle.setPaddingTop(4);
    textStyle.setPaddingBottom(4);
    textStyle.setLayoutGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    textStyle.setTextSize(AppTheme.getLargeFontSize());
    _textUI.applyStyle(textStyle);
    _frameLayoutUI.addChild(_textUI);

    App app = App.getInstance();
    User user = app.getCurrentUser();
    // Registers for price visibility changes; QuoteEditViewController removes this listener again
    // in its onDestroy.
    user.addPriceVisibilityListener(this, false);
  }

  @Override
  public void onBasketValueUpdated(PriceValue basketPrice)
  {
    // Null means no total is available, for example when the calculator reports an unavailable or
    // hidden price.
    _priceValue = basketPrice;
    update();
  }

  @Override
  public void onPriceVisibilityChanged(boolean grossPriceVisible, boolean netPriceVisible)
  {
    update();
  }

  public View getView()
  {
    return _frameLayoutUI.getRoot();
  }

  private void update()
  {
    App app = App.getInstance();
    User user = app.getCurrentUser();
    // Visibility is read from the current user on each redraw rather than taken from the callback
    // arguments.
    if (user.isPriceVisible())
    {
      final String price;
      if (null == _priceValue)
      {
        // A dash stands in while no total has arrived yet or after the total became unavailable.
        price = "-";
      }
      else
      {
        price = _priceValue.getFormattedValueWithCurrency();
      }
      // Produces "<basket_total text>: <price>", such as the label, a colon, then the formatted
      // value with currency.
      String text = String.format("%s: %s", _context.getString(R.string.basket_total), price);
      _textUI.setText(text);
    }
    else
    {
      // Setting null text empties the bar while prices are hidden.
      _textUI.setText(null);
    }
  }

  private Context _context;
  /**
   * The last total is kept so a visibility change can redraw without waiting for a new value.
   */
  private PriceValue _priceValue;
  private final FrameLayoutUI _frameLayoutUI;
  private final TextUI _textUI;
}
