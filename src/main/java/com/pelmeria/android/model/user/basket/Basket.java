/*
 * Implements PositionList by passing every in-memory edit to Positions, while the manager's
 * basket-position models hold the persisted copy. When the manager reports that list updated, each
 * position is attached to this basket and replaces the in-memory set, then observers are posted
 * and the value is recalculated. save() writes only the positions Positions has marked modified:
 * it deletes those at quantity zero and stores the rest. BasketValueCalculator computes the price
 * total and notifies value observers.
 */
package com.pelmeria.android.model.user.basket;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.PositionListObservable;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.BasketPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping basket, held in memory in Positions and persisted as basket position models.
 * Changes only reach storage when save() is called.
 */
public class Basket implements PositionList, ResourceModelList.Observer {

    private final static boolean LOG_DEBUG = false;

    protected PositionListObservable _observable;
    protected String _name;
    protected BasketValueCalculator _basketValueCalculator;
    protected Positions _positions;
    protected ResourceModelList<Position> _models;
    protected App _app;

    public Basket(App app) {
        _app = app;
        // The display name comes from a string resource, not from stored data.
        _name = _app.getApplicationContext().getString(R.string.basket);
        _positions = new Positions(this);
        // The positions holder and the calculator are set up before registering for models;
        // onModelListUpdated uses both, so a callback delivered during registration would need
        // them.
        initBasketValueCalculator();

        //  register for basket persistency
        _models = (ResourceModelList<Position>) (ResourceModelList) app.getResourceModelManager().getAllModels(ResourceId.BASKET_POSITION);
        _models.addObserver(this, true);
    }

    @Override
    public void addObserver(ListObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    @Override
    public int addPosition(Position position) {
        return _positions.addPosition(position);
    }

    @Override
    public boolean adjustToQuantityStep() {
        return _positions.adjustToQuantityStep();
    }

    @Override
    public void clear() {
        _positions.clear();
    }

    @Override
    public boolean contains(Ident id) {
        return _positions.contains(id);
    }

    @Override
    public int count() {
        return _positions.count();
    }

    @Override
    public void delete() {
        // Deleting the basket itself always throws; use deleteAll or clear instead.
        throw new RuntimeException("operation not supported");
    }

    @Override
    public void deletePosition(Position position) {
        _positions.deletePosition(position);
    }

    @Override
    public void deletePositions(List<Position> positions) {
        _positions.deletePositions(positions);
    }

    @Override
    public Ident getListId() {
        // The basket has no list id, so callers must handle null.
        return null;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public Position getPosition(Ident positionId) {
        return _positions.getPosition(positionId);
    }

    @Override
    public Position getPosition(int articleId) {
        return _positions.getPosition(articleId);
    }

    private PositionFactory _positionFactory;

    @Override
    public PositionFactory getPositionFactory() {
        // Created on first request and reused afterwards.
        if (_positionFactory == null) {
            _positionFactory = new BasketPositionFactory();
        }
        return _positionFactory;
    }

    @Override
    public List<Position> getPositions() {
        return _positions.getPositions();
    }

    @Override
    public int getTotalQuantity(int articleId) {
        return _positions.getTotalQuantity(articleId);
    }

    @Override
    public int getTotalQuantity(Position position) {
        return _positions.getTotalQuantity(position);
    }

    @Override
    public boolean isEmpty() {
        return _positions.isEmpty();
    }

    @Override
    public boolean isReadOnly() {
        // The basket is always editable.
        return false;
    }

    @Override
    public void markAsModified(Position position) {
        _positions.markAsModified(position);
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // Unchecked cast that relies on the basket-position resource holding only Position models.
        List<Position> positions = (List<Position>) list.getModels();
        for (Position position : positions) {
            // Each loaded position is linked back to this basket before being handed to Positions.
            position.setPositionList(this);
        }
        _positions.setPositions(positions);
        // Observers are notified through a posted message, so they run later; the value
        // recalculation starts in this call.
        postNotifyObservers();
        updateValue();
    }

    @Override
    public void removeObserver(ListObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    public synchronized void save() {

        long start = System.currentTimeMillis();

        ResourceModelManager manager = _app.getResourceModelManager();

        final List<ResourceModel<?>> modified = new ArrayList<ResourceModel<?>>();
        final List<ResourceModel<?>> deleted = new ArrayList<ResourceModel<?>>();

        for (Position position : _positions.getModifiedPositions()) {
            // Quantity zero means removal; e.g. modified positions A (0) and B (3) put A in
            // deleted and B in modified.
            if (position.getQuantity() == 0) {
                deleted.add(position);
            } else {
                modified.add(position);
            }
        }

        // Deletes run before stores, and the manager is skipped for an empty list.
        if (!deleted.isEmpty()) {
            manager.deleteModels(deleted);
        }

        if (!modified.isEmpty()) {
            manager.storeModels(modified);
        }

        // Cleared only after both manager calls, so the next save sees only later changes; if a
        // manager call throws, this line is not reached and the set stays marked.
        _positions.clearModifiedPositions();

        long elapsed = System.currentTimeMillis() - start;

        // Recalculates the value after persisting, using the current in-memory positions.
        updateValue();
    }

    @Override
    public String toString() {
        return "Basket: " + _positions;
    }

// implementation ------------------------

    public void addBasketValueObserver(BasketValueObserver observer, boolean notifyNow) {
        _basketValueCalculator.addBasketValueObserver(observer, notifyNow);
    }

    public void deleteAll() {
        // Deletes through the persisted model list; the in-memory positions change only when that
        // list reports an update.
        _models.deleteAll();
    }

    public PositionListObservable getObservable() {
        if (_observable == null) {
            _observable = new PositionListObservable(this);
        }
        return _observable;
    }

    public void removeBasketValueObserver(BasketValueObserver observer) {
        _basketValueCalculator.removeBasketValueObserver(observer);
    }

    public void updateValue() {
        _basketValueCalculator.updateValue();
    }

// protected ---------------------------

    protected void initBasketValueCalculator() {
        _basketValueCalculator = new BasketValueCalculator(this);
    }

    protected void postNotifyObservers() {
        // The 0 is the message code passed to the observable's posted notification.
        getObservable().postNotifyObservers(0);
    }
}
