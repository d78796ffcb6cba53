/*
 * Joins the current user's orders, narrowed by a filter, with their loaded order details and
 * reports the matched pairs to observers. Order updates arrive from the user's order manager in
 * onOrdersUpdated, which starts a detail load for each filtered order that has no cached detail.
 * Each finished load arrives in onListUpdated and is stored in the shared detail map. Both
 * callbacks post a notification, and notifyObserver rebuilds the pairs under this object's lock.
 */
package com.pelmeria.android.model.user.order;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.util.IdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersWithDetailModel implements OrderManager.Observer, ListObserver, Observable.Notifier<OrdersWithDetailModel.Observer> {

	private static final boolean LOG_DEBUG = false;
	
	public interface Observer {
		
		void onOrdersWithDetailUpdated(List<OrderWithDetail> orders);
	}
	
	private Observable<Observer> _observable;
	private List<Order> _orders;
	/**
	 * Detail cache keyed by order id; entries are kept across order updates and filter changes, so
	 * an order seen before is not loaded again.
	 */
	private Map<Ident, OrderDetail> _orderDetails;
	private Filter<Order> _filter;
	
	public OrdersWithDetailModel(Filter<Order> filter) {
		_filter = filter;
		App app = App.getInstance();
		_observable = new Observable<Observer>(this);
		_orderDetails = new HashMap<Ident, OrderDetail>();
		app.getCurrentUser().getOrderManager().addObserver(this, true);
	}
	
    /* (non-Javadoc)
     * @see com.pelmeria.android.model.user.lists.ListObserver#onListUnavailable(byte[], int, int)
     */
    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
        // Only logs; no notification is posted, so the order stays out of what observers receive.
        Log.w("IFXShop", "Could not load order detail with id: " + IdUtil.byteArrayToBase64(listId) + ": " + error);
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.model.user.lists.ListObserver#onListUpdated(com.pelmeria.android.model.user.lists.PositionList)
     */
    @Override
    public void onListUpdated(PositionList list) {
		synchronized(this) {
			// notifyObserver looks entries up by order id, so this detail is found only when its
			// list id equals that order id.
			_orderDetails.put(list.getListId(), (OrderDetail)list);
		}
		_observable.postNotifyObservers(0);
    }

    /* (non-Javadoc)
     * @see com.pelmeria.android.model.user.order.OrderManager.Observer#onOrdersUpdated(java.util.List)
     */
    @Override
    public void onOrdersUpdated(List<Order> orders) {
		List<Ident> loadList = new ArrayList<Ident>();
		synchronized(this) {
			_orders = Filters.filter(orders, _filter);
			for(Order order: _orders) {
				Ident orderId = order.getId();
				if (!_orderDetails.containsKey(orderId)) {
					// Example: orders A, B and C, a filter keeping A and C, and a cached detail
					// for A give a load list of just C; observers see only A until C's detail
					// arrives.
					loadList.add(orderId);
				}
			}
		}
		for(Ident orderId: loadList) {
			OrderDetail.load(orderId, this);
		}
		_observable.postNotifyObservers(0);
    }

    /**
     * @see com.pelmeria.android.ifxcore.model.Observable.Notifier#notifyObserver(java.lang.Object, int, java.lang.Object)
     */
    @Override
    public void notifyObserver(Observer observer, int eventType, Object data) {
		List<OrderWithDetail> ordersWithDetail = new ArrayList<OrderWithDetail>();
		synchronized(this) {
			// Before the first order update there is nothing to report, and the observer is not
			// called at all.
			if (_orders == null) {
				return;
			}
			for(Order order: _orders) {
				Ident orderId = order.getId();
				OrderDetail detail = _orderDetails.get(orderId);
				// Orders whose detail is still loading or failed to load are left out rather than
				// paired with a null detail.
				if (detail != null) {
					ordersWithDetail.add(new OrderWithDetail(order, detail));
				}
			}
		}
		observer.onOrdersWithDetailUpdated(ordersWithDetail);
    }
 
	
	public void addObserver(Observer observer, boolean notifyNow) {
		_observable.addObserver(observer);
		// Immediate notification happens only once orders have been received; otherwise the
		// observer waits for the next posted update.
		if (notifyNow && _orders != null) {
			_observable.notifyObserver(observer, 0);
		}
	}

	public void reload(int maxAge) {
		OrderManager orderManager = App.getInstance().getCurrentUser().getOrderManager();
		orderManager.reload(maxAge);
		List<OrderDetail> details;
		synchronized(this) {
			// Copied under the lock so the loop below does not iterate the map while onListUpdated
			// writes to it.
			details = new ArrayList<OrderDetail>(_orderDetails.values());
		}
		for(OrderDetail detail: details) {
			detail.reload(maxAge);
		}
	}
	
	public void removeObserver(Observer observer) {
		_observable.removeObserver(observer);
	}

	/**
	 * Re-registering hands the loaded orders to onOrdersUpdated, which filters them with the new
	 * filter and notifies the observers.
	 */
	public void setFilter(Filter<Order> filter) {
		_filter = filter;
		App.getInstance().getCurrentUser().getOrderManager().addObserver(this, true);
	}
}
