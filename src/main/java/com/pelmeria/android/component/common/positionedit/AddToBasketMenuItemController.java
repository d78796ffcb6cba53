/*
 * Adds one always-shown menu item with the given title. When that item is picked, it writes the
 * dialog's edited quantity into the position and copies the position to the basket. The callback
 * fires only when ListUtil reports success, so on a refused copy the caller hears nothing and the
 * dialog stays as it is.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;

/**
 * Menu action of the position dialogs that puts the position with the edited quantity into the
 * basket.
 */
public class AddToBasketMenuItemController implements OptionsMenuController {

    public interface Callback {
        void onPositionAddedToBasket(Position position);
    }

    /**
     * Menu.FIRST + 10 differs from the save item's Menu.FIRST + 11, so both items can share one
     * menu and be told apart in onOptionsItemSelected.
     */
    public static final int MENU_ADD_TO_BASKET = Menu.FIRST + 10;

    private Position _position;
    private Quantity _quantity;
    private int _titleResId;
    private Callback _callback;

    public AddToBasketMenuItemController(Context context, Position position, Quantity quantity,
                                         QuantityEditConfig config, int titleResId, Callback callback) {
        _position = position;
        _quantity = quantity;
        _titleResId = titleResId;
        _callback = callback;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = item.getItemId() == MENU_ADD_TO_BASKET;
        if (handled) {
            addToBasket();
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Order 0 places this item before the save item, which uses order 1.
        MenuItem item = menu.add(Menu.NONE, MENU_ADD_TO_BASKET, 0, _titleResId);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * The basket refuses locked and invalid positions and quantities beyond the maximum per
     * order; then the dialog stays open.
     */
    protected void addToBasket() {
        // The quantity is written before the copy so the basket receives the edited value. The
        // position keeps that value even when the copy is refused.
        _position.setQuantity(_quantity.getValue());
        if (ListUtil.copyToBasket(_position)) {
            _callback.onPositionAddedToBasket(_position);
        }
    }
}
