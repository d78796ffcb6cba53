/*
 * Adds a position as a new entry holding a copy made with the target list's factory, never merging
 * with existing positions, which matches its true multiple-positions flag.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;

public class AddNewPositionStrategy implements AddPositionStrategy {

    public boolean hasMultiplePositionsPerReference() {
        return true;
    }

    public int addPosition(PositionList positionList, Position newPosition) {
        int result = 0;
        PositionFactory positionFactory = positionList.getPositionFactory();
        // When the copy comes back null nothing is added and 0 is returned.
        newPosition = newPosition.copy(positionFactory);
        if (newPosition != null) {
            result = positionList.addPosition(newPosition);
        }
        return result;
    }
}
