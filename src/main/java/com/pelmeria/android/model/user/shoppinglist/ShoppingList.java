/*
 * Wraps a shopping-list resource as a model and exposes its items through the PositionList
 * interface. Name, date, read-only flag and fields are read from and written to the resource
 * instance, while the items live in a Positions collection that most list methods delegate to.
 * save copies the positions into the resource as PositionWithId entries before the inherited save
 * runs. onStateChanged goes the other way: it rebuilds the collection from the resource and then
 * notifies observers. The observable and the position factory are each created on first use.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.position.PositionWithId;
import com.pelmeria.android.resources.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class ShoppingList extends ResourceModel<com.pelmeria.android.resources.lists.ShoppingList>
                          implements PositionList
{
    /**
     * Turns the generic model notifications into ListObserver callbacks, passing the list itself
     * on update and the raw id bytes when it is unavailable.
     */
    public static class Observable extends ResourceModelObservable<ShoppingList, ListObserver>
    {
        public Observable(ShoppingList owner)
        {
            super(owner);
        }

        @Override
        protected void notifyModelUnavailable(ListObserver observer, Ident modelId, int state, int error)
        {
            // The cast requires list ids to be IdentByteArray instances; any other Ident type
            // throws a ClassCastException here.
            byte[] listIdBytes = ((IdentByteArray) modelId).getBytes();
            observer.onListUnavailable(listIdBytes, state, error);
        }

        @Override
        public void notifyModelUpdated(ListObserver observer, ShoppingList model)
        {
            observer.onListUpdated(model);
        }
    }

    private Observable      _observable;
    private PositionFactory _positionFactory;
    /**
     * Created with this list as owner when the field is initialized, so the collection exists
     * before any resource state arrives.
     */
    private Positions       _positions = new Positions(this);

    @Override
    public void addObserver(ListObserver observer, boolean notifyNow)
    {
        getObservable().addObserver(observer, notifyNow);
    }

    @Override
    public int addPosition(Position position)
    {
        return _positions.addPosition(position);
    }

    @Override
    public boolean adjustToQuantityStep()
    {
        return _positions.adjustToQuantityStep();
    }

    @Override
    public void clear()
    {
        _positions.clear();
    }

    @Override
    public boolean contains(Ident id)
    {
        return _positions.contains(id);
    }

    @Override
    public int count()
    {
        return _positions.count();
    }

    @Override
    public void deletePosition(Position position)
    {
        _positions.deletePosition(position);
    }

    @Override
    public void deletePositions(List<Position> positions)
    {
        _positions.deletePositions(positions);
    }

    /**
     * Requires a loaded resource instance; onStateChanged shows that getInstance can return null,
     * and in that case this and the other getInstance accessors throw a NullPointerException.
     */
    public DateTime getDate()
    {
        return getInstance().getDate();
    }

    @Override
    public Ident getListId()
    {
        return getId();
    }

    @Override
    public String getName()
    {
        return getInstance().getName();
    }

    @Override
    public Position getPosition(Ident id)
    {
        return _positions.getPosition(id);
    }

    @Override
    public Position getPosition(int articleId)
    {
        return _positions.getPosition(articleId);
    }

    @Override
    public PositionFactory getPositionFactory()
    {
        // The first call creates a DefaultPositionFactory bound to this list, and every later call
        // returns that same instance.
        if (_positionFactory == null)
        {
            _positionFactory = new DefaultPositionFactory(this);
        }
        return _positionFactory;
    }

    @Override
    public List<Position> getPositions()
    {
        return _positions.getPositions();
    }

    @Override
    public int getTotalQuantity(int articleId)
    {
        return _positions.getTotalQuantity(articleId);
    }

    @Override
    public int getTotalQuantity(Position normalizedPosition)
    {
        return _positions.getTotalQuantity(normalizedPosition);
    }

    @Override
    public boolean isEmpty()
    {
        return _positions.isEmpty();
    }

    @Override
    public boolean isReadOnly()
    {
        return getInstance().isReadOnly();
    }

    @Override
    public void markAsModified(Position position)
    {
        _positions.markAsModified(position);
    }

    @Override
    public void removeObserver(ListObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    @Override
    public void save()
    {
        // The resource must hold the current positions before super.save persists it; if the two
        // steps were swapped, the saved resource would carry the previous positions.
        PositionWithId[] positionWitdIdArray = PositionUtil.getPositionWithIds(_positions.getPositions());
        getInstance().setPositions(positionWitdIdArray);
        super.save();
        dispatchOnStateChanged();
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // The inherited handling runs first, so getInstance reflects the new state when the
        // positions are rebuilt below.
        super.onStateChanged(state);
        com.pelmeria.android.resources.lists.ShoppingList instance = getInstance();
        if (instance != null)
        {
            // Builds a fresh list in resource order and then replaces the whole collection, so a
            // local position whose id is absent from the resource is dropped. A null position
            // array leaves this list empty, which clears the collection.
            final List<Position> list = new ArrayList<Position>();
            PositionWithId[] positionsWithId = instance.getPositions();
            if (positionsWithId != null)
            {
                for (PositionWithId posistionWithId : positionsWithId)
                {
                    Ident positionId = posistionWithId.getId();
                    // Reusing the existing Position object for a known id keeps references held
                    // elsewhere valid; only its resource data is replaced.
                    Position posistion = _positions.getPosition(positionId);
                    if (posistion != null)
                    {
                        posistion.setResourceInstance(posistionWithId.getPosition(), false);
                    }
                    else
                    { //not known yet, create a new position from the resource
                        posistion = PositionUtil.getPosition(posistionWithId, this);
                    }
                    list.add(posistion);
                }
            }
            _positions.setPositions(list);
        }
        // Observers are notified even when there is no resource instance and the positions were
        // left untouched.
        getObservable().notifyOnStateChanged(state);
    }

    public Observable getObservable()
    {
        // addObserver, removeObserver and onStateChanged all go through this getter, so whichever
        // runs first creates the observable.
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public ShoppingListFields getFields()
    {
        return getInstance().getFields();
    }

    public void setDate(DateTime date)
    {
        getInstance().setDate(date);
    }

    public void setName(String name)
    {
        getInstance().setName(name);
    }
}
