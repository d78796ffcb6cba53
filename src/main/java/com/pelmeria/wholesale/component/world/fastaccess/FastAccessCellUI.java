/*
 * A single fast-access cell view: it holds a model, exposes that model's click event and can have
 * a style applied after creation.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FastAccessCellUI extends ComponentUI {

    FastAccessCellModel getModel();

    void setModel(FastAccessCellModel model);

    TrackableEvent getEvent();

    void applyStyle(@NonNull FastAccessCellStyle style);
}
