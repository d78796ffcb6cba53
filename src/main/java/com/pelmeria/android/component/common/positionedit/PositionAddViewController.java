/*
 * Screen controller for adding a position to the basket, with the shared editing view and a single
 * add menu item. The constructor prepares a quantity config without deletion and a Quantity seeded
 * from the position; onCreateView then builds the menu controller before the view. When the add
 * completes, it tracks an export-to-basket event, notifies the edited listener and then fires a
 * CloseEvent. Fields are protected and the menu controller comes from an overridable factory
 * method, so a subclass can replace the menu action while keeping the rest.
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

public class PositionAddViewController extends ViewControllerBase implements AddToBasketMenuItemController.Callback {

    protected static final boolean LOG_DEBUG = false;

    protected OptionsMenuController _addToBasketMenuItemController;
    protected PositionDialogArgs _args;
    protected Position _position;
    protected PositionEditController _positionEditController;
    protected PositionEditedListener _positionEditedListener;
    protected Quantity _quantity;
    protected QuantityEditConfig _quantityEditConfig;
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public PositionAddViewController(Context context, Position position, PositionDialogArgs args) {
        _position = position;
        _args = args;
        _quantityEditConfig = Factory.instance.create(QuantityEditConfig.class, context);
        _quantityEditConfig.init(context, _position, args);
        _quantityEditConfig.setDeletable(false);

        _quantity = new Quantity(position.getQuantity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The editing view is rebuilt for the new configuration. The menu controller and the
        // shared Quantity are kept, so the entered amount survives.
        View view = createView();
        setContentView(view);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // This must happen before the menu is prepared or an item is selected, because both
        // handlers use this field without a null check.
        _addToBasketMenuItemController = createOptionsMenuController();
        return createView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        _addToBasketMenuItemController.onOptionsItemSelected(item);
        // The selection is never reported as consumed.
        return false;
    }

    @Override
    public void onPositionAddedToBasket(Position position) {
        // Unlike the add-or-replace screen, this one notifies the listener before the CloseEvent
        // is fired.
        PositionTrackerUtil.trackExportToBasketEvent(_position, _trackCategory, _trackContext);
        if (_positionEditedListener != null) {
            _positionEditedListener.onPositionEdited(_position);
        }
        handleEvent(new CloseEvent());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _addToBasketMenuItemController.onPrepareOptionsMenu(menu);
        return true;
    }

    public View createView() {
        _positionEditController = Factory.instance.create(PositionEditController.class, getContext());
        // No delete callback is attached here, which matches the config built without deletion.
        _positionEditController.init(getContext(), _position, _quantity, _quantityEditConfig, _args, this);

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
     * Override point. By default the add action is wired to the shared position, Quantity and
     * config, uses the add label, and reports back to this controller.
     */
    protected OptionsMenuController createOptionsMenuController() {
        return new AddToBasketMenuItemController(getContext(), _position, _quantity, _quantityEditConfig, R.string.add, this);
    }
}
