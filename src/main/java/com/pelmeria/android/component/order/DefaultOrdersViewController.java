/*
 * Lists the user's orders for one OrderMode and observes the user's OrderManager. onCreateView
 * sets up the OrderListItemFactory product and the adapter and registers as observer last. Each
 * onOrdersUpdated filters the orders by mode, sorts them with the OrderComparator product and lets
 * the factory turn them into rows, adding an empty-list row when none remain. onAppear asks the
 * manager to reload when the screen is entered, and onDestroy unregisters the observer.
 */
package com.pelmeria.android.component.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's orders of one mode: pending lists the pending and partially delivered orders,
 * delivered lists the closed and cancelled ones. A tap on an order opens its detail.
 */
public class DefaultOrdersViewController extends ViewControllerBase implements OrderManager.Observer {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Fixed at construction; decides the title, the filter and how rows are built.
	 */
	private OrderMode _orderMode;
	private ListItemAdapter _adapter;
	private OrderListItemFactory _listItemFactory;

	public DefaultOrdersViewController(OrderMode orderMode) {
		_orderMode = orderMode;
	}

	@Override
	public String getTitle() {
		return getContext().getString(_orderMode == OrderMode.PENDING ? R.string.track_and_trace_pending : R.string.orders);
	}

	/**
	 * Reloads the orders when the screen is entered, not when it is uncovered again.
	 */
	@Override
	public void onAppear(ViewControllerTransition transition) {
		if (transition == ViewControllerTransition.SWITCHING_TAB
				|| transition == ViewControllerTransition.ACTIVITY_START
				|| transition == ViewControllerTransition.ADDING) {
			// The reload is requested before the base onAppear runs.
			getOrderManager().reload(2);
		}
		super.onAppear(transition);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.list_view, null);
		ListView listView = (ListView) view.findViewById(R.id.list);

		// The factory is initialised with the navigation controller before any rows are built.
		_listItemFactory = Factory.instance.create(OrderListItemFactory.class, getContext());
		_listItemFactory.init(getContext(), getNavigationController());

		_adapter = new ListItemAdapter(getContext(), new ArrayList<ListItem>());
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new ListItemClickListener());

		// Registered last, since onOrdersUpdated uses both _listItemFactory and _adapter.
		getOrderManager().addObserver(this, true);
		return view;
	}

	@Override
	public void onDestroy() {
		getOrderManager().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onOrdersUpdated(List<Order> orders) {
		// filterOrders returns a new list, so sorting does not reorder the manager's list.
		List<Order> shownOrders = filterOrders(orders, _orderMode);
		Collections.sort(shownOrders, Factory.instance.create(OrderComparator.class, getContext()));

		List<ListItem> items = new ArrayList<ListItem>();
		for (Order order : shownOrders) {
			_listItemFactory.addOrderItem(items, order, _orderMode);
		}
		// With only closed orders in PENDING mode, the list shows just the single empty-list row.
		if (items.isEmpty()) {
			_listItemFactory.addEmptyListItem(items, R.string.no_existing_orders);
		}
		_adapter.setListItems(items);
	}

	public OrderMode getOrderMode() {
		return _orderMode;
	}

	/**
	 * @return the orders that the list of the given mode shows, in their given order
	 */
	private static List<Order> filterOrders(List<Order> orders, OrderMode orderMode) {
		List<Order> result = new ArrayList<Order>();
		for (Order order : orders) {
			OrderState state = order.getOrderState();
			// PENDING and PARTIALLY_DELIVERED orders go to the pending list; every other state
			// goes to the other mode.
			boolean pending = state == OrderState.PENDING || state == OrderState.PARTIALLY_DELIVERED;
			// For example, a PARTIALLY_DELIVERED order gives true == true and is kept in PENDING
			// mode, while a CANCELLED one is kept only in the other mode.
			if (pending == (orderMode == OrderMode.PENDING)) {
				result.add(order);
			}
		}
		return result;
	}

	private OrderManager getOrderManager() {
		return getApp().getCurrentUser().getOrderManager();
	}
}
