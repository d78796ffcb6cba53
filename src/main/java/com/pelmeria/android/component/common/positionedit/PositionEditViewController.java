/*
 * Screen controller for editing an existing position with a save menu item. The constructor
 * prepares the quantity config and a Quantity seeded from the position. onCreateView creates the
 * save controller through an overridable method and then builds the editing view, whose delete
 * requests go through PositionDeleteHandler. Saving or deleting tracks an edit event for the
 * reported position, notifies the edited listener and then fires a CloseEvent.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PositionEditViewController extends ViewControllerBase implements PositionDeleteHandler.Callback,
        SavePositionMenuItemController.Callback {

    protected static final boolean LOG_DEBUG = false;

    protected PositionDialogArgs _args;
    protected Position _position;
    protected PositionEditController _positionEditController;
    protected PositionEditedListener _positionEditedListener;
    protected Quantity _quantity;
    protected QuantityEditConfig _quantityEditConfig;
    protected OptionsMenuController _savePositionMenuItemController;
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public PositionEditViewController(Context context, Position position, PositionDialogArgs args) {
        _position = position;
        _args = args;
        _quantityEditConfig = Factory.instance.create(QuantityEditConfig.class, context);
        // Unlike the add screens, this one does not call setDeletable, so the config's own setting
        // decides whether deletion is offered.
        _quantityEditConfig.init(context, _position, args);

        _quantity = new Quantity(position.getQuantity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The editing view is rebuilt for the new configuration, while the save controller and the
        // shared Quantity are kept.
        View view = createView();
        setContentView(view);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // This must run before the menu callbacks, which use the field without a null check.
        _savePositionMenuItemController = createOptionsMenuController();
        return createView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selection is never reported as consumed.
        _savePositionMenuItemController.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public void onPositionDeleted(Position position) {
        // The position reported here is the stored one, because the delete handler is created with
        // _position.
        PositionTrackerUtil.trackEditPositionEvent(position, _trackCategory, _trackContext);
        close();
    }

    @Override
    public void onPositionSaved(Position position) {
        PositionTrackerUtil.trackEditPositionEvent(position, _trackCategory, _trackContext);
        close();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _savePositionMenuItemController.onPrepareOptionsMenu(menu);
        return true;
    }


    public void setPositionEditedListener(PositionEditedListener listener) {
        _positionEditedListener = listener;
    }

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    /**
     * Override point. By default saving is wired to the shared position, Quantity and config, uses
     * the save label, and reports back to this controller.
     */
    protected OptionsMenuController createOptionsMenuController() {
        return new SavePositionMenuItemController(
                getContext(), _position, _quantity, _quantityEditConfig, R.string.save, this
        );
    }

    protected View createView() {
        _positionEditController = Factory.instance.create(PositionEditController.class, getContext());
        _positionEditController.init(getContext(), _position, _quantity, _quantityEditConfig, _args, this);
        // A new delete handler is attached each time the view is rebuilt, and each is bound to the
        // same position.
        _positionEditController.setCallback(new PositionDeleteHandler(_position, this));

        return _positionEditController.getView();
    }

    /**
     * The listener is notified before the CloseEvent is dispatched.
     */
    private void close() {
        if (_positionEditedListener != null) {
            _positionEditedListener.onPositionEdited(_position);
        }
        handleEvent(new CloseEvent());
    }
}
