/*
 * Declares what quantity editors read from a position's configuration: the allowed range and step,
 * per-quantity text and colour, deletability and the packaging unit. It also provides observer
 * registration for change notifications.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;

import com.pelmeria.android.component.common.positionedit.PositionDialogArgs;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityEditConfig {
	public abstract void addObserver(
			QuantityEditConfigObserver observer, boolean notify);

	public abstract void removeObserver(
			QuantityEditConfigObserver observer);

	/**
	 * The controllers and the drawing delegate call getText and getColor with quantities, not
	 * picker positions.
	 */
	public abstract String getText(int quantity);

	public abstract int getColor(int quantity);

	public abstract int getMinValue();

	public abstract int getMaxValue();

	public abstract int getStep();

	public abstract boolean isDeletable();

	public abstract void setDeletable(boolean deletable);

	public abstract void init(Context context, Position position,
			PositionDialogArgs dialog_args);

	public abstract Unit getPackagingUnit();

	public abstract boolean isPackagingUnitVisible();

	public abstract void setStep(int step);

}
