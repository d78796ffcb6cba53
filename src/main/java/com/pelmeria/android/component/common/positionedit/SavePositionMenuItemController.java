/*
 * Adds an always-shown save item. When that item is picked, it writes the edited Quantity value
 * into the position, has the position save itself, and then reports it through the callback.
 * Unlike the add-to-basket item, this callback is called every time the item is handled, with no
 * success check.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;

/**
 * Menu action of the position dialogs that stores the edited quantity in the position and saves
 * its list; a quantity of 0 removes the position.
 */
public class SavePositionMenuItemController implements OptionsMenuController {

    public interface Callback {
        void onPositionSaved(Position position);
    }

    /**
     * Menu.FIRST + 11 stays distinct from the add-to-basket id Menu.FIRST + 10, so both items can
     * live in one menu.
     */
    public static final int MENU_SAVE = Menu.FIRST + 11;

    private Position _position;
    private Quantity _quantity;
    private int _titleResId;
    private Callback _callback;

    public SavePositionMenuItemController(Context context, Position position, Quantity quantity,
                                          QuantityEditConfig config, int titleResId, Callback callback) {
        _position = position;
        _quantity = quantity;
        _titleResId = titleResId;
        _callback = callback;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = item.getItemId() == MENU_SAVE;
        if (handled) {
            // setQuantity must come before savePosition so the saved state holds the edited value.
            // The callback runs last, after the save.
            _position.setQuantity(_quantity.getValue());
            _position.savePosition();
            _callback.onPositionSaved(_position);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Order 1 places save after the add-to-basket item, which uses order 0, when both are in
        // one menu.
        MenuItem item = menu.add(Menu.NONE, MENU_SAVE, 1, _titleResId);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
