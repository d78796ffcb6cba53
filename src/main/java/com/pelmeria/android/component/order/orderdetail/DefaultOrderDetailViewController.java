/*
 * Shows one order of the current user as a list. onCreateView inflates the list layout and feeds a
 * catalog cell factory into an order detail item factory. That item factory backs a position
 * adapter, and the order looked up from the intent's id is handed to the adapter. The title and
 * click handling read _order and _adapter, which are set only in onCreateView, so they have
 * content only after the view exists. A click on a row is passed on to that row's item.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the detail of the order whose id the intent carries (EXTRA_ORDER_ID): the rows that the
 * OrderDetailListItemFactory product builds, filled in once the detail is loaded.
 */
@Product(path = "commerce", productId = OrderDetailViewController.class)
public class DefaultOrderDetailViewController extends ViewControllerBase implements OrderDetailViewController,
	AdapterView.OnItemClickListener {

	private Order _order;
	private OrderDetailPositionAdapter _adapter;

	@Override
	public String getTitle() {
		// Until the order has been found, or when it is missing, the title is only the label, with
		// no number after it.
		return getContext().getString(R.string.order_nr) + (_order != null ? " " + _order.getNumber() : "");
	}

	@Override
	public void onAppear() {
		super.onAppear();
		// Runs on every appearance, so returning to this screen is tracked again, not only its
		// first creation.
		getApp().getTracker().trackAppView(DefaultTrackCategory.Order, DefaultTrackContext.Order);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.list_view, null);
		ListView listView = (ListView) view.findViewById(R.id.list);

		// The cell factory is set up with the activity and this controller before it goes to the
		// item factory, which builds its rows with it.
		CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
		cellFactory.init(getActivity(), this);
		cellFactory.setListType(16);
		cellFactory.setTrackInfo(DefaultTrackCategory.Order, DefaultTrackContext.Order);

		OrderDetailListItemFactory listItemFactory = Factory.instance.create(OrderDetailListItemFactory.class, getContext());
		listItemFactory.init(getContext(), cellFactory, getNavigationController());

		// The adapter is attached to the list before the order is known, so a missing order still
		// leaves a working, empty list.
		_adapter = new OrderDetailPositionAdapter(new PositionListSelectionModel(), listItemFactory);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(this);

		// The id comes from the intent; the order manager resolves it to the stored order or to
		// null.
		Ident orderId = (Ident) getIntent().getSerializableExtra(EXTRA_ORDER_ID);
		_order = getApp().getCurrentUser().getOrderManager().getOrder(orderId);
		// An order that is not (or no longer) stored leaves the list empty.
		if (_order != null) {
			_adapter.setOrder(_order);
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only ListItem entries react to a click; any other kind of adapter item is ignored.
		Object item = _adapter.getItem(position);
		if (item instanceof ListItem) {
			((ListItem) item).performClick();
		}
	}
}
