/*
 * Basket tab whose title shows the basket total and whose visibility follows the user's role.
 * addTo builds the tab through the superclass, then registers this item as an observer of the
 * current user's role and of the basket value; those callbacks then update the title and the
 * visibility.
 */
package com.pelmeria.android.component.tabbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.tabbar.NavigationControllerTabBarItem;
import com.pelmeria.android.common.widget.tabs.TabHost;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.ifxshop.R;

public class BasketTabBarItem extends NavigationControllerTabBarItem implements BasketValueObserver, RoleObserver {

    private TextView _textView;

    public BasketTabBarItem(ActivityBase activity, String id, int labelResId, int iconResId, EventHandler eventHandler) {
        super(activity, id, labelResId, iconResId, eventHandler);
    }

    public BasketTabBarItem(ActivityBase activity, String id, String label, Drawable iconDrawable, EventHandler eventHandler) {
        super(activity, id, label, iconDrawable, eventHandler);
    }

    @Override
    public View addTo(TabHost tabHost) {
        View view = super.addTo(tabHost);

        // The title view is kept before the observers are added, since onBasketValueUpdated writes
        // to it.
        _textView = (TextView)view.findViewById(R.id.title);

        // observe role and basket changes
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addRoleObserver(this, true);
        app.getBasket().addBasketValueObserver(this, true);

        return view;
    }

    @Override
    public void onBasketValueUpdated(PriceValue priceValue) {
        User user = App.getInstance().getCurrentUser();
        // The amount replaces the label only when prices are visible to the user and the basket
        // value is present and nonzero; a raw value of 0 falls back to the plain basket label.
        if (user.isPriceVisible() && priceValue != null && priceValue.getRawValue() != 0) {
            String amount = priceValue.getFormattedValueWithCurrency();
            _textView.setText(amount);
        }
        else {
            _textView.setText(R.string.basket);
        }
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Without READ_BASKET permission the tab is hidden.
        boolean canRead = role.hasPermission(Permission.READ_BASKET);
        setVisible(canRead);
    }
}
