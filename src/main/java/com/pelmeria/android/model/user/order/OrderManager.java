/*
 * Gives the app one view of all order models held by the ResourceModelManager and passes list
 * changes on to its own observers. The constructor fetches the order model list and registers
 * itself on it. Each onModelListUpdated call then pushes the current orders to every registered
 * Observer. Deletion goes through the models, and lookup by id is a linear search over the current
 * list.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class OrderManager
    implements ResourceModelList.Observer
{
    public interface Observer {
        void onOrdersUpdated(List<Order> orders);
    }

    // -----------------------------------------------------------------------
    // instance variables
    // -----------------------------------------------------------------------

    private App _app;
    /**
     * Observers are weak keys, so one that nothing else references can disappear without
     * removeObserver; the values are unused nulls.
     */
    private WeakHashMap<Observer, Object> _observers;
    private ResourceModelList<Order> _modelList;

    // -----------------------------------------------------------------------
    // constructors
    // -----------------------------------------------------------------------

    public OrderManager(App app)
    {
        _app = app;
        // initialize instance variables
        _observers = new WeakHashMap<Observer, Object>();
        // retrieve all order models from the model manager
        // and establish an observer
        @SuppressWarnings("unchecked")
        ResourceModelList<Order> modelList =
               (ResourceModelList<Order>)(ResourceModelList)app.getResourceModelManager()
               .getAllModels(ResourceId.ORDER);
        _modelList = modelList;
        // Registering here means this manager receives onModelListUpdated for the list fetched in
        // this constructor.
        _modelList.addObserver(this);
    }

    // -----------------------------------------------------------------------
    // ResourceModelList.Observer interface
    // -----------------------------------------------------------------------

    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // The callback carries no order data itself, so observers are sent the orders read again
        // from the list.
        notifyObservers();
    }

    // -----------------------------------------------------------------------
    // public methods
    // -----------------------------------------------------------------------

    public synchronized void addObserver(Observer observer, boolean notifyNow) {
        // add observer
        _observers.put(observer, null);
        // notify observer
        if (notifyNow &&
            _modelList.isLoaded()) {
            // The immediate callback is skipped while the list is not yet loaded; such an observer
            // is first called on a later list update.
            List<Order> orders = getOrders();
            observer.onOrdersUpdated(orders);
        }
    }

    /**
     * Delegates to the model list to delete every order it holds.
     */
    public void deleteAll() {
        // delete all orders in resource model list
        _modelList.deleteAll();
    }

    public void deleteOrder(Order order) {
        // A null order, or one without an id, is rejected before the model is asked to delete
        // itself.
        if (order == null)
            throw new IllegalArgumentException("Order is null");
        if (order.getId() == null)
            throw new IllegalArgumentException("Order has no id");
        // delete order
        order.delete();
    }

    public EntityList<Order> getEntityList() {
        // A new wrapper is created on each call, over whichever list _modelList refers to at that
        // moment.
        return new ResourceModelListEntityList<Order>(_modelList);
    }

    public Order getOrder(Ident id) {
        Order order = null;
        // Linear scan of the current list; returns null when no order has an equal id.
        for (Order o : getOrders()) {
            if (o.getId().equals(id)) {
                order = o;
                break;
            }
        }
        return order;
    }

    public List<Order> getOrders()
    {
        return _modelList.getModels();
    }

    @SuppressWarnings("unchecked")
    public void reload(int maxAgeSeconds) {
        // Replaces the list that getOrders and getEntityList read from with the one fetched for
        // the given maximum age.
        _modelList = (ResourceModelList<Order>)(ResourceModelList)_app.getResourceModelManager()
            .getAllModels(ResourceId.ORDER, maxAgeSeconds);
    }

    public synchronized void removeObserver(Observer observer) {
        _observers.remove(observer);
    }

    // -----------------------------------------------------------------------
    // protected methods
    // -----------------------------------------------------------------------

    protected App getApp() {
        return _app;
    }

    // -----------------------------------------------------------------------
    // private methods
    // -----------------------------------------------------------------------

    private synchronized void notifyObservers()
    {
        // Iterates over the observers still held by the weak map, and the orders are fetched again
        // for each one.
        for (Observer observer : _observers.keySet()) {
            List<Order> orders = getOrders();
            observer.onOrdersUpdated(orders);
        }
    }

}
