/*
 * Shows pending and delivered orders as two tabs. onCreate reads the analytics context from the
 * launching intent and falls back to DefaultTrackContext.Order. onCreateTabViewControllers gets
 * both tab controllers from the factory-created OrderListControllerFactory. trackAppView then maps
 * the selected tab index to a tracking category and reports it with that stored context.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.TabbedViewController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Views controller to display a TabHost containing two tab for "Pending Orders" and
 * "Delivered Orders".
 */
@Product(path = "commerce", productId = OrdersViewController.class)
public class TabbedOrdersViewController extends TabbedViewController
	implements OrdersViewController
{
	private TrackContext _trackContext;

	@Override
	public String getTitle()
	{
		return getContext().getString(R.string.orders);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		_trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", DefaultTrackContext.Order);
	}

	@Override
	protected List<ViewController> onCreateTabViewControllers()
	{
		List<ViewController> viewControllers = new ArrayList<>();
		// Created through the component factory, so a product can replace which controllers fill
		// the tabs.
		OrderListControllerFactory factory = Factory.instance.create(OrderListControllerFactory.class, getContext());
		// The order of these adds fixes the tab indices: pending is 0 and delivered is 1, which
		// trackAppView relies on.
		viewControllers.add(factory.pendingController());
		viewControllers.add(factory.deliveredController());
		return viewControllers;
	}

	@Override
	protected void trackAppView(int position)
	{
		// Index 0 maps to PendingOrders; any other index, including the delivered tab at 1, maps
		// to Orders.
		DefaultTrackCategory category = (position == 0) ?
			DefaultTrackCategory.PendingOrders :
			DefaultTrackCategory.Orders;
		getApp().getTracker().trackAppView(category, _trackContext);
	}
}
