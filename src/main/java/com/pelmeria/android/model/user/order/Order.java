/*
 * Wraps an order resource for display, exposing its number, dates, state, fields and names, and
 * relays model events to OrderObservers through a lazily created Observable. getOrderDetail loads
 * the matching OrderDetail using this order's own id, so order and detail share one identifier.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.resources.time.DateTime;

public class Order
    extends ResourceModel<com.pelmeria.android.resources.order.Order>
{
    /**
     * Static nested class that maps generic model notifications onto onOrderUpdated and
     * onOrderUnavailable; unlike the detail observables, it passes the Ident through unchanged.
     */
    public static class Observable
        extends ResourceModelObservable<Order, OrderObserver>
    {
        public Observable(Order model) {
            super(model);
        }

        public void notifyModelUpdated(OrderObserver observer, Order model) {
            observer.onOrderUpdated(model);
        }

        protected void notifyModelUnavailable(OrderObserver observer, Ident id, int cause, int rc) {
            observer.onOrderUnavailable(id, cause, rc);
        }
    }

    // -----------------------------------------------------------------------
    // instance variables
    // -----------------------------------------------------------------------

    private Observable _observable;

    // -----------------------------------------------------------------------
    // public methods
    // -----------------------------------------------------------------------

    public void addObserver(OrderObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public String getContractName() {
        return getInstance().getContractName();
    }

    public DateTime getDeliveryDate() {
        return getResource().getDeliveryDate();
    }

    public OrderFields getFields() {
       return getInstance().getFields();
    }

    public String getNumber() {
        return getResource().getNumber();
    }

    public Observable getObservable()
    {
        // Created on first use and reused, so observers added through addObserver and through the
        // returned object share one set.
        if (_observable == null)
            _observable = new Observable(this);
        return _observable;
    }

    public DateTime getOrderDate() {
        return getResource().getOrderDate();
    }

    public void getOrderDetail(ListObserver observer) {
        Ident id = getId();
        // The observer receives list callbacks from the detail model and is notified at once,
        // because load registers it with notifyNow set to true.
        OrderDetail.load(
            id,         // order id
            observer);  // observer
    }

    public String getOrderReference() {
        return getInstance().getOrderReference();
    }

    public OrderState getOrderState() {
        return getInstance().getOrderState();
    }

    public String getOrderersName() {
        return getInstance().getOrderersName();
    }

    public void removeObserver(OrderObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Returns the same object as getInstance; the number and date getters go through this hook.
     */
    protected com.pelmeria.android.resources.order.Order getResource() {
        return getInstance();
    }
}
