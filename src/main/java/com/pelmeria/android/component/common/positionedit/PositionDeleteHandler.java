/*
 * Turns the quantity editor's delete action into a position update: the position's quantity is set
 * to zero, the position is saved, and the owning screen is told through its callback.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.Position;

public class PositionDeleteHandler implements QuantityEditController.Callback {

    public interface Callback {
        void onPositionDeleted(Position position);
    }

    private Callback _callback;
    private Position _position;

    public PositionDeleteHandler(Position position, Callback callback) {
        _position = position;
        _callback = callback;
    }

    @Override
    public void onDeleted() {
        User user = App.getInstance().getCurrentUser();
        // Without the basket update permission nothing is changed and the callback is not called,
        // so the screen stays open.
        if (user.hasPermission(Permission.UPDATE_BASKET)) {
            // Deletion is expressed as saving the position with quantity zero, and the save runs
            // before the screen is told.
            _position.setQuantity(0);
            _position.savePosition();

            _callback.onPositionDeleted(_position);
        }
    }
}
