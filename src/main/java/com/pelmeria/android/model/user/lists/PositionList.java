package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;

import java.util.List;

/**
 * A list of positions: the basket, a shopping list or the positions of an order. Changes are kept
 * in memory until {@link #save()}.
 */
public interface PositionList {

    /**
     * With notifyNow the observer is told the current list at once.
     */
    void addObserver(ListObserver observer, boolean notifyNow);

    /**
     * Adds the position as it is (add strategies decide about copies and merging).
     *
     * @return the quantity of the added position
     */
    int addPosition(Position position);

    /**
     * Rounds every quantity up to its article's quantity step.
     *
     * @return true when a quantity was changed
     */
    boolean adjustToQuantityStep();

    void clear();

    boolean contains(Ident id);

    int count();

    void delete();

    void deletePosition(Position position);

    void deletePositions(List<Position> positions);

    /**
     * @return the list's id, null for the basket
     */
    Ident getListId();

    String getName();

    Position getPosition(Ident positionId);

    Position getPosition(int articleId);

    PositionFactory getPositionFactory();

    List<Position> getPositions();

    /**
     * Covers all positions of the article, since addPosition does not merge them.
     */
    int getTotalQuantity(int articleId);

    int getTotalQuantity(Position position);

    boolean isEmpty();

    boolean isReadOnly();

    void markAsModified(Position position);

    void removeObserver(ListObserver observer);

    /**
     * Until this is called, changes exist only in memory.
     */
    void save();
}
