package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionContextMenuStrategy {

	/**
	 * Decides per position whether the change-quantity entry is offered, given the type of the
	 * list that shows it.
	 */
	boolean showChangeQuantity(Position position, int listType);

}
