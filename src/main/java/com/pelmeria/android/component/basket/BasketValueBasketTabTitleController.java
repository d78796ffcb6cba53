/*
 * Keeps a tab's title in step with the basket total by observing basket value changes while a tab
 * is attached. setTab controls the observer registration, and each update writes either the
 * formatted total with currency or the plain basket label.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.Tab;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Updates the title of the basket-tab with the current basket total-value.
 *
 */
@Product(path = "commerce", productId = BasketTabTitleController.class)
public class BasketValueBasketTabTitleController implements BasketTabTitleController,
    BasketValueObserver {

  private Tab _tab;

  @Override
  public void onBasketValueUpdated(PriceValue basketValue) {
    // Updates that arrive while no tab is attached are ignored.
    if (_tab != null) {
      User user = App.getInstance().getCurrentUser();
      // Example: a non-null total whose raw value is 0 shows the basket label, and so does any
      // total when the current user may not see prices.
      if (user.isPriceVisible() && basketValue != null && basketValue.getRawValue() != 0) {
        _tab.setTitle(basketValue.getFormattedValueWithCurrency());
      } else {
        _tab.setTitle(R.string.basket);
      }
    }
  }

  @Override
  public void setTab(Tab tab) {
    App app = App.getInstance();
    // Registers only when going from no tab to a tab, so replacing one tab with another keeps a
    // single registration.
    if (tab != null && _tab == null) {
      app.getBasket().addBasketValueObserver(this, true);
    }
    _tab = tab;
    // Passing null detaches the tab and stops further basket value callbacks.
    if (_tab == null) {
      app.getBasket().removeBasketValueObserver(this);
    }
  }
}
