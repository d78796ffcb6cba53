/*
 * List row for a store's availability that reuses the warehouse row's layout and stock rendering;
 * the view is built on the first getView call and cached in _view.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.ifxshop.R;

/**
 * Availability row of a store: its name and the stock of its warehouse, marked when it is the
 * user's default store.
 */
public class StoreAvailabilityItem extends WarehouseAvailabilityItem {
	private Store _store;

	/**
	 * The store must have a warehouse.
	 */
	public StoreAvailabilityItem(Context context, Store store, Stock stock) {
		// No warehouse is passed up; this class's getView takes the name and warehouse id from the
		// store instead.
		super(context, null, stock);
		_store = store;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView() {
		// Built only on the first call, so the default-store marker shows the state at that
		// moment.
		if (_view == null) {
			_view = LayoutInflater.from(_context).inflate(R.layout.list_item_warehouse_stock, null);

			TextView title = (TextView) _view.findViewById(R.id.title);
			title.setText(_store.getName());

			Integer defaultStoreId = App.getInstance().getCurrentUser().getDefaultStoreId();
			// The null check keeps the unboxing of defaultStoreId from throwing when the user has
			// no default store.
			boolean isDefaultStore = defaultStoreId != null && defaultStoreId == _store.getStoreId();
			_view.findViewById(R.id.default_marker).setVisibility(isDefaultStore ? View.VISIBLE : View.GONE);

			TextView stock = (TextView) _view.findViewById(R.id.stock);
			// The quantity is looked up under the store's warehouse id in the stock given to the
			// constructor.
			updateStockView(stock, getStock().getQuantity(_store.getWarehouseId()));
		}
		return _view;
	}
}
