/*
 * Turns the orders published by an OrdersWithDetailModel into a flat list of ListItems for a
 * ListView, keeping only deliveries that are neither cancelled nor delivered. On each model update
 * it pairs every such delivery with its order and detail, sorts the pairs by order, and groups
 * them by DeliveryGrouper id. For each group it emits a delivery-state section, order headers,
 * separators and delivery position rows, all built by OrderDetailListItemFactory. The finished
 * list replaces the previous one and the view is notified, while the Adapter methods only index
 * into the current list. The status indicator is set to loading at construction and to loaded on
 * each update.
 */
package com.pelmeria.android.component.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.component.order.delivery.DeliveryGrouper;
import com.pelmeria.android.component.order.orderdetail.OrderDetailListItemFactory;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.order.OrderWithDetail;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PendingOrderDeliveryAdapter extends BaseAdapter implements OrdersWithDetailModel.Observer {

	// ------------------------------------------------------------------------
	// Types
	// ------------------------------------------------------------------------

	private static class OrderDelivery {

		private Order _order;
		private Delivery _delivery;
		private OrderDetail _orderDetail;

		/**
		 * Bundles a delivery with its owning order and detail, so sorting can work on the order
		 * and grouping on the delivery.
		 */
		public OrderDelivery(Order order, Delivery delivery, OrderDetail orderDetail) {
			_order = order;
			_delivery = delivery;
			_orderDetail = orderDetail;
		}

		public Delivery getDelivery() {
			return _delivery;
		}

		public Order getOrder() {
			return _order;
		}

		public OrderDetail getOrderDetail() {
			return _orderDetail;
		}

	}

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	private static final boolean LOG_DEBUG = false;

	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------

	private OrderDetailListItemFactory _listItemFactory;
	/**
	 * Holds the rows currently shown and starts empty. onOrdersWithDetailUpdated replaces it as a
	 * whole rather than changing it in place.
	 */
	private List<ListItem> _listItems;
	private OrdersWithDetailModel _model;
	private StatusIndicator _statusIndicator;

	// ------------------------------------------------------------------------
	// Initialization
	// ------------------------------------------------------------------------

	public PendingOrderDeliveryAdapter(OrderDetailListItemFactory listItemFactory, OrdersWithDetailModel ordersModel,
			StatusIndicator statusIndicator) {

		_listItemFactory = listItemFactory;
		_listItems = new ArrayList<ListItem>();
		_statusIndicator = statusIndicator;
		// The indicator stays in the loading state until onOrdersWithDetailUpdated switches it to
		// loaded.
		_statusIndicator.setLoading();

		_model = ordersModel;
		_model.addObserver(this, true);
	}

	// ------------------------------------------------------------------------
	// Implements Adapter
	// ------------------------------------------------------------------------

	@Override
	public int getCount() {
		return _listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return _listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return _listItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem listItem = _listItems.get(position);
		return listItem.getView(convertView, parent);
	}

	// ------------------------------------------------------------------------
	// Overrides BaseAdapter
	// ------------------------------------------------------------------------

	@Override
	public boolean isEnabled(int position) {

		boolean enabled = false;

		// Out-of-range positions report disabled instead of throwing, unlike getItem and getView,
		// which index the list directly.
		if (position >= 0 && position < _listItems.size()) {
			enabled = _listItems.get(position).isEnabled();
		}

		return enabled;
	}

	// ------------------------------------------------------------------------
	// Implements OrdersWithDetailModel.Observer
	// ------------------------------------------------------------------------

	@Override
	public void onOrdersWithDetailUpdated(List<OrderWithDetail> ordersWithDetail) {

		App app = App.getInstance();
		_statusIndicator.setLoaded();

		List<OrderDelivery> orderDeliveries = new ArrayList<OrderDelivery>();

		for (OrderWithDetail orderWithDetail : ordersWithDetail) {

			Order order = orderWithDetail.getOrder();
			OrderDetail orderDetail = orderWithDetail.getOrderDetail();

			for (Delivery delivery : orderDetail.getDeliveries()) {
				// Only add the open deliveries for the pending orders delivery screen.
				DeliveryState state = delivery.getState();
				// Cancelled and delivered deliveries are dropped here, so those two states never
				// form groups. An order whose deliveries are all closed adds nothing to the list.
				if (state != DeliveryState.CANCELLED && state != DeliveryState.DELIVERED) {
					OrderDelivery orderDelivery = new OrderDelivery(order, delivery, orderDetail);
					orderDeliveries.add(orderDelivery);
				}
			}
		}

		final OrderComparator orderComparator = Factory.instance.create(OrderComparator.class, app.getBaseContext());
		// Only the orders are compared. Because Collections.sort is stable, deliveries that tie,
		// including deliveries of one order, keep their original relative order.
		Collections.sort(orderDeliveries, new Comparator<OrderDelivery>() {

			@Override
			public int compare(OrderDelivery lhs, OrderDelivery rhs) {

				Order order1 = lhs.getOrder();
				Order order2 = rhs.getOrder();
				return orderComparator.compare(order1, order2);
			}

		});

		final DeliveryGrouper deliveryGrouper = new DeliveryGrouper();
		// Adapts DeliveryGrouper, which takes a Delivery, to the OrderDelivery pairs by grouping
		// on the delivery alone.
		Grouper<Long, OrderDelivery> grouper = new Grouper<Long, OrderDelivery>() {

			@Override
			public Long getGroupId(OrderDelivery orderDelivery) {
				return deliveryGrouper.getGroupId(orderDelivery.getDelivery());
			}
		};

		List<Group<Long, OrderDelivery>> groups = Groups.group(orderDeliveries, grouper);

		List<ListItem> listItems = new ArrayList<ListItem>();

		for (Group<Long, OrderDelivery> group : groups) {

			List<OrderDelivery> ods = group.getElements();
			if (!ods.isEmpty()) {

				// The section row is built from the first delivery only, yet OPEN and SCHEDULED
				// deliveries with equal estimated times share one group id.
				OrderDelivery first = ods.get(0);
				_listItemFactory.addDeliveryStateSectionItem(listItems, first.getDelivery());

				// Counts the entries handled in this group and serves only to suppress the
				// separator before the group's first order header.
				int i = 0;

				Order previousOrder = null;
				for (OrderDelivery orderDelivery : ods) {

					// Only adjacent entries are compared by order number. An order whose
					// deliveries are split by another order in the same group therefore gets its
					// header repeated.
					Order order = orderDelivery.getOrder();
					Delivery delivery = orderDelivery.getDelivery();

					// Only add if the previous order number was different
					if (previousOrder == null || !previousOrder.getNumber().equals(order.getNumber())) {

						// i is 0 only for the group's first entry, so a separator comes before
						// every order header except the first. For entries A, A, B the rows are
						// section, header A, positions, positions, separator, header B, positions.
						if (i > 0) {
							_listItemFactory.addSeparatorItem(listItems);
						}

						_listItemFactory.addOrderItem(listItems, order, OrderMode.PENDING);
					}

					_listItemFactory.addDeliveryPositionItems(listItems, delivery, null);

					i++;
					previousOrder = order;
				}
			}
		}

		// Added only when grouping produced no groups. A group with an empty element list is
		// skipped above and does not trigger it.
		if (groups.isEmpty()) {
			_listItemFactory.addEmptyListItem(listItems, R.string.no_existing_orders);
		}

		// The new list is swapped in only once it is fully built, and the view is then told to
		// re-query the count and rows.
		_listItems = listItems;
		notifyDataSetChanged();
	}

}
