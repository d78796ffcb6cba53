/*
 * List adapter that shows where stock is available. The constructor starts loading stock for the
 * given id, and each stock update sorts the shop's stores, splits them into preferred stores
 * (those passing the filter) and other stores whose warehouse holds a positive quantity, and
 * rebuilds three sections: summed central warehouse quantity, preferred stores and other stores.
 * The user's default store goes to the front of whichever group it falls in. Non-preferred stores
 * without stock or without a warehouse are not listed one by one but collapse into a single
 * zero-quantity row.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.component.checkout.store.StoreSorter;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AvailabilityListAdapter extends ListItemAdapter implements StockObserver {
	protected Stock _stock;
	
	private StockLoader _stockLoader;
	
	protected Filter<Store> _preferredStoresFilter;

	public AvailabilityListAdapter(Context context, int stockId, Filter<Store> preferredStoresFilter) {
		// The adapter starts with no items; rows appear only after the first stock update.
		super(context, null);
		_preferredStoresFilter = preferredStoresFilter;
		loadStock(stockId);
	}
	
	@Override
	public void onStockUnavailable(int stockId, int state, int error) {
	}

	@Override
	public void onStockUpdated(Stock stock) {
		_stock = stock;
		App app = App.getInstance();
		StoreList storeList = app.getShop().getStoreList();
		List<Store> stores = storeList.getStores();
		Integer defaultStoreId = app.getCurrentUser().getDefaultStoreId();
		// Collections.sort reorders the list returned by getStores in place.
		Collections.sort(stores, new StoreSorter());
		
		List<Store> preferredStores = new LinkedList<Store>();
		List<Store> otherStores = new LinkedList<Store>();
		boolean hasUnavailableStores = false;
		
		for (Store store: stores) {
			
			if (_preferredStoresFilter.matches(store)) {
				// Preferred stores are listed whatever their stock; the default store is inserted
				// at index 0.
				if (defaultStoreId != null && store.getStoreId() == defaultStoreId) { // preferred default store first
					preferredStores.add(0, store);
				} else { // preferred
					preferredStores.add(store);
				}
			} else {
				Integer warehouseId = store.getWarehouseId();
				// A non-preferred store is listed only when its warehouse holds a positive
				// quantity; a quantity of 0 or a missing warehouse id only sets
				// hasUnavailableStores.
				if (warehouseId != null && stock.getQuantity(warehouseId) > 0) {
					if (defaultStoreId != null && store.getStoreId() == defaultStoreId) { // default store first
						otherStores.add(0, store);
					} else { // other
						otherStores.add(store);
					}
				} else { // other, no availability
					hasUnavailableStores = true;
				}
			}

		}
		
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		items.addAll(getCentralWarehousesSectionItems());
		items.addAll(getPreferredStoresSectionItems(preferredStores));
		items.addAll(getOtherStoresSectionItems(otherStores, preferredStores, hasUnavailableStores));
		setListItems(items);
	}
	
	protected List<ListItem> getCentralWarehousesSectionItems()
	{
		Context context = getContext();
		List<ListItem> items = new ArrayList<ListItem>();
		
		// sum the quantities of all central warehouses
		int centralQuantity = 0;
		for (Warehouse warehouse : getWarehouses()) {
			if (warehouse.isCentralWarehouse()) {
				centralQuantity += _stock.getQuantity(warehouse.getWarehouseId());
			}
		}
		
		items.add(new SectionListItem(context, context.getString(R.string.central_warehouse)));
		// Two central warehouses holding 3 and 5 give one delivery row showing 8; with no central
		// warehouse the row shows 0.
		items.add(new CustomAvailabilityItem(context, R.string.delivery_key, centralQuantity));
		
		return items;
	}
	
	protected List<ListItem> getOtherStoresSectionItems(List<Store> otherStores, List<Store> preferredStores, boolean hasUnavailableStores)
	{
		Context context = getContext();
		List<ListItem> items = new ArrayList<ListItem>();
		int storeTitle;
		
		// The header reads "all stores" when no store passed the preferred filter, otherwise
		// "other stores".
		if (preferredStores.isEmpty()) {
			storeTitle = R.string.all_stores;
		} else {
			storeTitle = R.string.other_stores;
		}

		items.add(new SectionListItem(context, context.getString(storeTitle)));

		for (Store store : otherStores) {
			if (store.getWarehouseId() != null) {
				items.add(new StoreAvailabilityItem(context, store, _stock));
			}
		}
		
		if (hasUnavailableStores) {
			// All unavailable stores become one row with quantity 0, whose title depends on
			// whether any other store with stock was listed.
			int noAvailabilityTitle = otherStores.isEmpty() ? R.string.other_stores_no_availability : R.string.other_stores;
			items.add(new CustomAvailabilityItem(context, noAvailabilityTitle, 0));
		}
		
		return items;
	}

	protected List<ListItem> getPreferredStoresSectionItems(List<Store> preferredStores)
	{
		Context context = getContext();
		List<ListItem> items = new ArrayList<ListItem>();
		
		// The header depends only on the list being non-empty, so it can appear with no rows under
		// it when every preferred store lacks a warehouse id.
		if (!preferredStores.isEmpty()) {
			items.add(new SectionListItem(context, context.getString(R.string.preferred_stores)));
		}
		
		for (Store store : preferredStores) {
			if (store.getWarehouseId() != null) {
				items.add(new StoreAvailabilityItem(context, store, _stock));
			}
		}
		
		return items;
	}
	
	protected List<Warehouse> getWarehouses()
	{
		App app = App.getInstance();
		WarehouseList warehouses = app.getShop().getWarehouseList();
		
		return warehouses.getWarehouses();
	}
	
	protected void loadStock(int stockId)
	{
		// The loader is kept in a field, and the stock observable it returns reports to this
		// adapter through onStockUpdated.
		StockLoaderFactory stockLoaderFactory = Factory.instance.create(StockLoaderFactory.class, this._context);
		_stockLoader = stockLoaderFactory.createStockLoader(stockId, StockLoaderType.AVAILABILITY);
		_stockLoader.loadStock().addObserver(this, true);
	}
}
