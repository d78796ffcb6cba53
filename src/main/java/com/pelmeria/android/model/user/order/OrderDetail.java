/*
 * Read-only position list for one order, built from the order detail resource loaded by the
 * order's id. List queries delegate to a Positions helper, while adding, clearing, deleting,
 * marking and saving throw RuntimeException. On each state change, onStateChanged flattens the
 * positions of all deliveries into that helper, reusing existing Position objects by id. It then
 * builds Delivery objects that point at those same positions and finally notifies ListObservers.
 * The address and the delivery list are derived from the resource and cached on the instance.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.PositionWithId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderDetail
   extends ResourceModel<com.pelmeria.android.resources.order.OrderDetail>
   implements PositionList
{
    /**
     * Maps generic model events onto ListObserver callbacks, converting the Ident to raw bytes for
     * the unavailable case.
     */
    public static class Observable
        extends ResourceModelObservable<OrderDetail, ListObserver>
    {
        public Observable(OrderDetail model) {
            super(model);
        }

        public void notifyModelUpdated(ListObserver observer, OrderDetail model) {
            observer.onListUpdated(model);
        }

        protected void notifyModelUnavailable(ListObserver observer, Ident id, int cause, int rc) {
            byte[] orderId = ((IdentByteArray)id).getBytes();
            observer.onListUnavailable(orderId, cause, rc);
        }
    }

    // -----------------------------------------------------------------------
    // instance variables
    // -----------------------------------------------------------------------

    private Address _address;
    /**
     * Null until the first state change that has a resource instance; getDeliveries covers that
     * case by returning an empty list.
     */
    private List<Delivery> _deliveries;
    private Observable _observable;
    /**
     * Created in the constructor, so the delegating query methods can be called before any data
     * arrives.
     */
    private Positions _positions;

    // -----------------------------------------------------------------------
    // constructors
    // -----------------------------------------------------------------------

    public OrderDetail() {
        super();
        // initialize instance variables
        _positions = new Positions(this);
    }

    // -----------------------------------------------------------------------
    // public methods
    // -----------------------------------------------------------------------

    @Override
    public void addObserver(ListObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    @Override
    public int addPosition(Position position) {
        // Mutations throw because this list only mirrors the loaded resource, and isReadOnly
        // returns true.
        throw new RuntimeException("operation not supported");
    }

    @Override
    public boolean adjustToQuantityStep() {
        return _positions.adjustToQuantityStep();
    }

    @Override
    public void clear() {
        throw new RuntimeException("operation not supported");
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
    public void deletePosition(Position position) {
        throw new RuntimeException("operation not supported");
    }

    @Override
    public void deletePositions(List<Position> positions) {
        throw new RuntimeException("operation not supported");
    }

    @Override
    public Ident getListId() {
        return getId();
    }

    @Override
    public String getName() {
        // No name is kept for order lists, so callers get null.
        return null;
    }

    @Override
    public Position getPosition(Ident id) {
        return _positions.getPosition(id);
    }

    @Override
    public Position getPosition(int articleId) {
        return _positions.getPosition(articleId);
    }

    @Override
    public PositionFactory getPositionFactory() {
        // Returns null, so strategies that copy positions through this factory pass null on to
        // Position.copy.
        return null;
    }

    @Override
    public List<com.pelmeria.android.model.user.position.Position> getPositions() {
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
        // Callers can check this before invoking the mutators, which throw.
        return true;
    }

    @Override
    public void markAsModified(Position position) {
        throw new RuntimeException("operation not supported");
    }

    @Override
    public void removeObserver(ListObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    public void save() {
        throw new RuntimeException("operation not supported");
    }

    // -----------------------------------------------------------------------
    // overrides
    // -----------------------------------------------------------------------

    @Override
    protected synchronized void onStateChanged(ResourceModelState oldState) {
        // Both this method and getDeliveries are synchronized, so a reader of deliveries waits for
        // a rebuild to finish.
        super.onStateChanged(oldState);
        // get resource instance
        com.pelmeria.android.resources.order.OrderDetail orderDetail = getInstance();
        // Without an instance the old positions and deliveries stay as they are, but observers are
        // still notified below.
        if (orderDetail != null) {
            // rebuild positions
            List<Position> positions = new ArrayList<Position>();
            for (com.pelmeria.android.resources.order.Delivery rDelivery : orderDetail.getDeliveries()) {
                for (PositionWithId rPositionWithId : rDelivery.getPositions()) {
                    Ident id = rPositionWithId.getId();
                    // Looking up by id in the current positions keeps the same Position objects
                    // across reloads and only swaps their resource data, so references held
                    // elsewhere stay valid; ids not seen before get new positions from
                    // PositionUtil.
                    Position position = getPosition(id);
                    if (position != null)
                        position.setResourceInstance(rPositionWithId.getPosition(), false);
                    else
                        position = PositionUtil.getPosition(rPositionWithId, this);
                    // Positions are flattened in delivery order; for example, deliveries with 2
                    // and 3 positions give a list of 5.
                    positions.add(position);
                }
            }
            // The new positions must be in place before Delivery.build, which resolves each
            // delivery's ids through getPosition on this model.
            _positions.setPositions(positions);
            // rebuild deliveries
            _deliveries = Delivery.build(orderDetail.getDeliveries(), this);
        }
        // notify observers
        getObservable().notifyOnStateChanged(oldState);
    }

    // -----------------------------------------------------------------------
    // static methods
    // -----------------------------------------------------------------------

    public static Observable load(Ident id) {
        App app = App.getInstance();
        ResourceModelManager mgr = app.getResourceModelManager();
        // The manager supplies the model for this id, and callers reach its data through the
        // returned Observable.
        OrderDetail model = (OrderDetail)mgr.getModel(ResourceId.ORDER_DETAIL, id);
        return model.getObservable();
    }

    public static Observable load(Ident id, ListObserver observer) {
        Observable observable = load(id);
        // Registers the observer with notifyNow set to true before returning the observable.
        observable.addObserver(observer, true);
        return observable;
    }

    public static Observable load(Ident id, ListObserver observer, int maxAgeSeconds) {
        App app = App.getInstance();
        ResourceModelManager mgr = app.getResourceModelManager();
        OrderDetail model = (OrderDetail)mgr.getModel(ResourceId.ORDER_DETAIL, id, maxAgeSeconds);
        // Unlike the two-argument load, this registers through the model's addObserver, which
        // forwards to the same observable.
        model.addObserver(observer, true);
        return model.getObservable();
    }

    // -----------------------------------------------------------------------

    public Address getAddress()
    {
        if (_address == null) {
            if (getInstance().getAddress() != null) {
                ResourceModelManager rmm = App.getInstance().getResourceModelManager();
                // A temp model is created once and cached, but
                // a null address is checked again on every call.
                _address = (Address)rmm.createTempModel(ResourceId.ADDRESS, getInstance().getAddress());
            }
        }
        return _address;
    }

    public String getCustomerId()
    {
       return getInstance().getCustomerId();
    }

    public synchronized List<Delivery> getDeliveries() {
        // Returns the cached list itself, or an immutable empty list before the first rebuild.
        return (_deliveries != null)
            ? _deliveries
            : Collections.<Delivery>emptyList();
    }

    public Long getGrossPrice()
    {
       return getInstance().getGrossPrice();
    }

    public Long getNetPrice()
    {
       return getInstance().getNetPrice();
    }

    public Observable getObservable()
    {
        if (_observable == null)
            _observable = new Observable(this);
        return _observable;
    }

    public byte[] getOrderId() {
        // Casts the id to IdentByteArray, the same cast the Observable uses.
        return ((IdentByteArray)getId()).getBytes();
    }

    public void reload(int maxAgeSeconds) {
        // Requests this detail again with the given maximum age; the returned model reference is
        // ignored.
        getResourceModelManager().getModel(ResourceId.ORDER_DETAIL, getId(), maxAgeSeconds);
    }
}
