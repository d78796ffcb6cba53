/*
 * Builds the pending-orders screen: a status frame wrapping a ListView whose rows come from a
 * PendingOrderDeliveryAdapter. The adapter is fed by an OrdersWithDetailModel that keeps only
 * pending and partially delivered orders. onCreateView wires the cell factory, list item factory,
 * filter, model and adapter together, and onAppear asks the model to reload on some transitions.
 * Row taps are forwarded to the tapped ListItem.
 */
package com.pelmeria.android.component.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.order.orderdetail.OrderDetailListItemFactory;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PendingOrderDeliveryViewController extends ViewControllerBase implements AdapterView.OnItemClickListener {

	// ------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------

	private static final boolean LOG_DEBUG = false;

	// ------------------------------------------------------------------------
	// Members
	// ------------------------------------------------------------------------

	private PendingOrderDeliveryAdapter _adapter;
	private ListView _listView;
	/**
	 * Created in onCreateView. onAppear dereferences it, so the view must exist before the
	 * controller first appears.
	 */
	private OrdersWithDetailModel _ordersModel;

	// ------------------------------------------------------------------------
	// Overridable
	// ------------------------------------------------------------------------

	@Override
	public String getTitle() {
		// Return a title for the navigation bar, and the title of tab bar items
		// that are attached to this view controller.
		return getContext().getString(R.string.track_and_trace_pending);
	}

	@Override
	public void onAppear(ViewControllerTransition transition) {
		// Reloads only when the tab is switched to, the activity starts or the controller is
		// added. Other transitions keep the data already shown.
		if (transition == ViewControllerTransition.SWITCHING_TAB
				|| transition == ViewControllerTransition.ACTIVITY_START
				|| transition == ViewControllerTransition.ADDING) {
			// Reload pending orders :
			_ordersModel.reload(2);
		}

		super.onAppear(transition);

	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater layoutInflater) {

		StatusIndicatorView statusView = (StatusIndicatorView) layoutInflater.inflate(
				R.layout.status_indicator_frame, null);
		// The indicator is handed to the adapter, which moves it from loading to loaded when the
		// model updates.
		StatusIndicator statusIndicator = new StatusIndicator(this.getContext(), statusView);

		_listView = (ListView) layoutInflater.inflate(R.layout.list_view, null);
		// The list sits inside the status frame, and the frame is the root view this method
		// returns.
		statusView.addView(_listView);

		// The catalog cell factory is set up with the activity, this controller, list type 16 and
		// pending-order tracking before it is passed to the list item factory.
		CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
		factory.init(getActivity(), this);
		factory.setListType(16);
		factory.setTrackInfo(DefaultTrackCategory.PendingOrders, DefaultTrackContext.Order);

		_listView.setOnItemClickListener(this);

		OrderDetailListItemFactory listItemFactory = Factory.instance.create(OrderDetailListItemFactory.class,
				getContext());
		listItemFactory.init(getContext(), factory, getNavigationController());

		// Keeps orders in the PENDING or PARTIALLY_DELIVERED state. Every other order state is
		// excluded before the adapter sees it.
		Filter<Order> ordersFilter = new Filter<Order>() {

			@Override
			public boolean matches(Order order) {
				OrderState state = order.getOrderState();
				return state == OrderState.PENDING || state == OrderState.PARTIALLY_DELIVERED;
			}
		};

		_ordersModel = new OrdersWithDetailModel(ordersFilter);
		// The adapter registers itself as the model's observer in its constructor, so no separate
		// subscription is made here.
		_adapter = new PendingOrderDeliveryAdapter(listItemFactory, _ordersModel, statusIndicator);
		_listView.setAdapter(_adapter);

		return statusView;
	}

	// ------------------------------------------------------------------------
	// Implements AdapterView.OnItemClickListener
	// ------------------------------------------------------------------------

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = _adapter.getItem(position);

		// The adapter holds a List of ListItem, so this check only guards the cast, and the tapped
		// item handles the click itself.
		if (object instanceof ListItem) {
			ListItem listItem = (ListItem) object;
			listItem.performClick();
		}
	}

}
