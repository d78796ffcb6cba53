/*
 * Adds a position by merging it into an existing position with the same id and changing that
 * position's quantity; the position is copied into the list only when no match exists.
 */
package com.pelmeria.android.model.user.lists.addpositionstrategy;

import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AddPositionStrategy.class)
public class UpdateExistingPositionStrategy
    implements AddPositionStrategy {

    public boolean hasMultiplePositionsPerReference() {
        return false;
    }

    public int addPosition(PositionList positionList, Position newPosition) {
        int result;
        Position oldPosition = positionList.getPosition(newPosition.getId());
        if (oldPosition != null) {
            int oldQuantity = oldPosition.getQuantity();
            int newQuantity = oldQuantity + newPosition.getQuantity();
            // Only an exact zero total removes the position; for example, old 3 plus new -3
            // deletes it and returns -3.
            if (newQuantity == 0) {
                // delete position
                positionList.deletePosition(oldPosition);
                newQuantity = 0;
            } else {
                // update position
                oldPosition.setQuantity(newQuantity);
                oldPosition.markAsModified();
                // The stored quantity is read back instead of reusing the sum, so the returned
                // change reflects what the position holds after the update; for example, old 3
                // plus 2 gives 5 and returns 2.
                newQuantity = oldPosition.getQuantity();
            }
            // compute quantity change
            result = newQuantity - oldQuantity;
        } else {
            PositionFactory positionFactory = positionList.getPositionFactory();
            newPosition = newPosition.copy(positionFactory);
            if (newPosition != null) {
                result = positionList.addPosition(newPosition);
            } else {
                result = 0;
            }
        }
        return result;
    }
}
