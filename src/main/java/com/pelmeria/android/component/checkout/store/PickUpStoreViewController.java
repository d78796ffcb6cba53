/*
 * Lets the user pick one pickup store from the shop's store list during checkout. createAdapter
 * wraps a name-sorted store list in a single-choice selection list, preselecting the store id
 * already on the model, and this controller observes that selection to enable the next button. A
 * search view in the menu filters the list by the typed query, and collapsing the search or
 * reappearing clears the filter. Continue writes the selected store's id to the model and
 * advances. setFilter, onContinue and onSelectionUpdated use _entityList and _selectionList, which
 * are set only when onCreateView calls createAdapter.
 */
package com.pelmeria.android.component.checkout.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityIdInitialSelectionStrategy;
import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class PickUpStoreViewController extends CheckoutViewController implements SearchView.OnQueryTextListener, SelectionEntityListObserver<SelectionModel<Store>> {
	private static final boolean LOG_DEBUG = false;

	/**
	 * Menu item id under which the search action is added.
	 */
	private static final int MENU_SEARCH = 101;

	protected EntityList<Store> _entityList;
	private PickupStoreModel _model;
	protected SelectionEntityList<Store> _selectionList;

	public PickUpStoreViewController(CheckoutManager manager, CheckoutState state, PickupStoreModel model) {
		super(manager, state);
		_model = model;
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.stores);
	}

	@Override
	public void onAppear() {
		// Clears any filter left from an earlier visit before super.onAppear runs.
		setFilter(null);
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "PickupStore");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		// Inflated with no parent, which is why the InflateParams lint warning is suppressed.
		ListView listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
		listView.setOnItemClickListener(new ListItemClickListener());
		ListAdapter adapter = createAdapter();
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Context context = getNavigationBar().getContext();
		SearchView searchView = new SearchView(context);
		searchView.setOnQueryTextListener(this);
		Drawable searchDrawable = ActionBarUtil.getTintedActionMenuIcon(context, R.drawable.ic_btn_search);
		MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search).setIcon(searchDrawable);
		MenuItemCompat.setActionView(searchItem, searchView);
		// Shown in the bar when there is room, and set to collapse its action view, which lets the
		// expand listener below see the collapse.
		MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing the search clears the filter so the full list shows again; returning
				// true lets the collapse happen.
				setFilter(null);
				return true;
			};

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}
		});

		// Place custom buttons last
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		// Each change in the query refilters the list, so results update without a submit.
		setFilter(query);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submit only hides the keyboard, because the list is already filtered by the change
		// callback.
		SoftKeyboardUtil.hideKeyboard(getContext(), getView());
		return true;
	}

	@Override
	public void onSelectionUpdated(SelectionEntityList entityList) {
		// The next button is enabled only while a store is selected; a null button from
		// getNextButton is skipped.
		boolean hasSelection = _selectionList.getSelectedModel() != null;
		MenuItem nextButton = getNextButton();
		if (nextButton != null) {
			nextButton.setEnabled(hasSelection);
		}
	}

	@Override
	protected void onBack() {
		getCheckoutManager().back(this);
	}

	@Override
	protected void onContinue() {
		SelectionModel<Store> selectedModel = _selectionList.getSelectedModel();
		// With no selection, nothing is written and checkout does not advance.
		if (selectedModel != null) {
			// For example, if the selected store has id 7, the model's pickup store id becomes 7
			// and checkout moves to the next step.
			int selectedStoreId = selectedModel.getObject().getStoreId();
			getModel().setPickupStoreId(selectedStoreId);
			getCheckoutManager().next(this, CheckoutTransition.NEXT);
		}
	}

	public PickupStoreModel getModel() {
		return _model;
	}

	protected ListAdapter createAdapter() {
		StoreListItemFactory listItemFactory = new StoreListItemFactory(getContext());
		InitialSelectionStrategy<Store> initialSelectionStrategy = getInitialSelectionStrategy();
		_entityList = getEntityList();
		// SINGLE choice allows at most one store to be selected, which onContinue relies on.
		_selectionList = new SelectionEntityList<Store>(_entityList, ChoiceMode.SINGLE);
		_selectionList.setInitialSelectionStrategy(initialSelectionStrategy);
		// Registers this controller so that onSelectionUpdated toggles the next button as the
		// selection changes.
		_selectionList.addSelectionObserver(this, true);
		SelectionEntityListItemAdapter<Store> storeAdapter = new SelectionEntityListItemAdapter<Store>(getContext(), _selectionList, listItemFactory);
		return storeAdapter;
	}

	protected EntityList<Store> getEntityList() {
		StoreList storeList = getApp().getShop().getStoreList();
		EntityList<Store> entityList = new EntityList<Store>(storeList.getEntityList());
		StoreSorter storeSorter = new StoreSorter();
		// Stores are ordered by StoreSorter, which compares names ignoring case.
		entityList.setComparator(storeSorter);
		return entityList;
	}

	protected InitialSelectionStrategy<Store> getInitialSelectionStrategy() {
		Integer selectedStoreId = getModel().getPickupStoreId();
		// A stored id of 12 becomes Ident32(12); a null id passes null to the strategy.
		Ident32 ident = selectedStoreId != null ? new Ident32(selectedStoreId) : null;
		return new EntityIdInitialSelectionStrategy<Store>(ident);
	}

	protected void setFilter(String query) {
		// The query is trimmed, so " Main " filters as "Main"; null removes the filter, while an
		// empty string still builds a StoreFilter.
		StoreFilter filter = query != null ? new StoreFilter(query.trim()) : null;
		_entityList.setFilter(filter);
	}
}
