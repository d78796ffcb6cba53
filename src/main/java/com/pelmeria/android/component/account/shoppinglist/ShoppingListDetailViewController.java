/*
 * Builds the screen for one shopping list. The title is read from the list's name. The view is a
 * PositionListView that is inflated from a layout and then given a configured catalog cell
 * factory, tracking info, the navigation controller and the list itself. The ShoppingList passed
 * to the constructor is kept for the controller's whole life and is read by both getTitle and
 * onCreateView.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows the positions of one shopping list in position cells.
 */
public class ShoppingListDetailViewController extends ViewControllerBase {

	/**
	 * List type of shopping lists for the cells and the tracking.
	 */
	private static final int LIST_TYPE = 256;

	private ShoppingList _shoppingList;

	public ShoppingListDetailViewController(ShoppingList shoppingList) {
		_shoppingList = shoppingList;
	}

	@Override
	public String getTitle() {
		// The name is read on each call and is not cached by the controller.
		return _shoppingList.getName();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		// The layout is inflated without a parent, as the InflateParams suppression allows, so
		// layout params on its root element are not resolved against any container.
		View view = layoutInflater.inflate(R.layout.position_list_view, null);
		PositionListView positionListView = (PositionListView) view.findViewById(R.id.list);

		// The factory is made per view and fully set up (activity, list type, tracking) before it
		// is handed to the list view.
		CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
		cellFactory.init(getActivity(), this);
		cellFactory.setListType(LIST_TYPE);
		cellFactory.setTrackInfo(DefaultTrackCategory.List, DefaultTrackContext.List);
		positionListView.setCellFactory(cellFactory);
		positionListView.setTrackInfo(DefaultTrackCategory.List, DefaultTrackContext.List);
		positionListView.setNavigationController(getNavigationController());
		// The list is handed over last, after the cell factory, tracking info and navigation
		// controller are in place on the view.
		positionListView.setPositionList(_shoppingList);
		return view;
	}
}
