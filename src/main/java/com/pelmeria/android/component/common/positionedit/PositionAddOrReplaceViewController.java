/*
 * Screen controller that offers both adding a position to the basket and saving it in place, as
 * two options-menu items over one shared editing view. The constructor builds the quantity config
 * with deletion turned off and a Quantity seeded from the position. The position, that Quantity
 * and the config are shared by both menu controllers and the editing view. Each completion
 * callback records an analytics event with the category and context from setTrackInfo, then closes
 * the screen. Closing fires a CloseEvent first and then notifies the edited listener. If
 * setTrackInfo was never called, null category and context reach the tracker.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PositionAddOrReplaceViewController extends ViewControllerBase implements
        AddToBasketMenuItemController.Callback,
        SavePositionMenuItemController.Callback,
        PositionDeleteHandler.Callback {

    protected static final boolean LOG_DEBUG = false;

    private AddToBasketMenuItemController _addToBasketMenuItemController;
    private PositionDialogArgs _args;
    private Position _position;
    private PositionEditController _positionEditController;
    private PositionEditedListener _positionEditedListener;
    private Quantity _quantity;
    private QuantityEditConfig _quantityEditConfig;
    private SavePositionMenuItemController _savePositionMenuItemController;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;


    public PositionAddOrReplaceViewController(Context context, Position position, PositionDialogArgs args) {
        _position = position;
        _args = args;
        _quantityEditConfig = Factory.instance.create(QuantityEditConfig.class, context);
        _quantityEditConfig.init(context, _position, args);
        // The quantity editor is configured without its delete option.
        _quantityEditConfig.setDeletable(false);

        // The editing view and both menu controllers receive this same Quantity instance, so the
        // amount entered in the view is the one the menu actions see.
        _quantity = new Quantity(position.getQuantity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The whole editing view is rebuilt so that layouts for the new configuration are
        // inflated. The menu controllers are kept, and the shared Quantity carries the entered
        // amount across.
        View view = createView();
        setContentView(view);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The menu controllers are created only here, so onPrepareOptionsMenu and
        // onOptionsItemSelected rely on onCreateView having run first.
        _addToBasketMenuItemController = new AddToBasketMenuItemController(
                getContext(), _position, _quantity, _quantityEditConfig, R.string.add, this
        );
        _savePositionMenuItemController = new SavePositionMenuItemController(
                getContext(), _position, _quantity, _quantityEditConfig, R.string.replace, this
        );

        return createView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both controllers see every selected item, and false is returned whatever happens, so the
        // selection is never reported as consumed.
        _addToBasketMenuItemController.onOptionsItemSelected(item);
        _savePositionMenuItemController.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPositionAddedToBasket(Position position) {
        PositionTrackerUtil.trackExportToBasketEvent(position, _trackCategory, _trackContext);
        close();
    }

    @Override
    public void onPositionDeleted(Position position) {
        PositionTrackerUtil.trackEditPositionEvent(_position, _trackCategory, _trackContext);
        close();
    }

    @Override
    public void onPositionSaved(Position position) {
        PositionTrackerUtil.trackEditPositionEvent(_position, _trackCategory, _trackContext);
        close();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _addToBasketMenuItemController.onPrepareOptionsMenu(menu);
        _savePositionMenuItemController.onPrepareOptionsMenu(menu);
        return true;
    }

    public View createView() {
        _positionEditController = Factory.instance.create(PositionEditController.class, getContext());
        _positionEditController.init(getContext(), _position, _quantity, _quantityEditConfig, _args, this);
        // Delete requests from the editing view go to a handler that sets the position's quantity
        // to zero, saves it and then calls onPositionDeleted here.
        _positionEditController.setCallback(new PositionDeleteHandler(_position, this));

        return _positionEditController.getView();
    }

    public void setPositionEditedListener(PositionEditedListener listener) {
        _positionEditedListener = listener;
    }

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    /**
     * The CloseEvent is dispatched before the listener, if one is set, receives the stored
     * position.
     */
    private void close() {
        handleEvent(new CloseEvent());
        if (_positionEditedListener != null) {
            _positionEditedListener.onPositionEdited(_position);
        }
    }
}
