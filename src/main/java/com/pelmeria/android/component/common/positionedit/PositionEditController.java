/*
 * Contract for the shared position editing view that the screen controllers obtain from the
 * component factory. The controllers call init with the position, the shared Quantity, the
 * quantity config, the dialog args and the parent event handler. They optionally set a callback
 * for delete requests, and then take the built view from getView.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditConfig;
import com.pelmeria.android.component.common.positionedit.quantityedit.QuantityEditController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionEditController {

    void init(Context context, Position position, Quantity quantity, QuantityEditConfig config,
                     PositionDialogArgs args, EventHandler parent);

    void setCallback(QuantityEditController.Callback callback);

    View getView();
}
