/*
 * Strategy for putting a position into a PositionList; implementations say whether one reference
 * may hold several positions, and they return the list's result.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AddPositionStrategy {
    public boolean hasMultiplePositionsPerReference();
    public int addPosition(PositionList positionList, Position position);
}
