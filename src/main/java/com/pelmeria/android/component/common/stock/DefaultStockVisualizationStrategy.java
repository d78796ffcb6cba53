package com.pelmeria.android.component.common.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * A Strategy for visualizing the stock information.
 */
@Product(path = "commerce", productId = StockVisualizationStrategy.class)
public class DefaultStockVisualizationStrategy implements StockVisualizationStrategy {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Returns the state to which should be visualized.
	 *
	 * @param stock            the Stock
	 * @param requiredQuantity the quantity which should be checked against the stock information
	 * @return the state one of the state constants (i.e. STATE_DISABLED, STATE_IN_STOCK_DEFAULT_STORE, STATE_IN_STOCK_DELIVERY, STATE_IN_STOCK_OTHER_STORE,
	 * STATE_OUT_OF_STOCK or STATE_UNKNOWN.)
	 */
	@Override
	public int getState(Stock stock, int requiredQuantity) {
		// This default is always replaced below, since every branch sets state.
		int state = STATE_IN_STOCK_DEFAULT_STORE;

		App app = App.getInstance();

		if (stock != null) {

			// If the user may not see stock, no quantities are read and the state is disabled.
			if (app.getCurrentUser().isStockVisible()) {

				int defaultStoreStock = getDefaultStoreStock(app, stock);
				int maxPreferredStoresStock = getMaxStockFromPreferredStoreWarehouses(app, stock);
				int centralStock = getTotalStockFromCentralWarehouses(app, stock);
				int maxStoreStock = getMaxStockFromStoreWarehouses(app, stock);

				// Home stores are the default store and the best single preferred store;
				// quantities are not summed. With a default store stock of 1, preferred stores at
				// 2 and 3, and 3 required, this is in stock (3 >= 3).
				boolean availableInHomeStores = Math.max(defaultStoreStock, maxPreferredStoresStock) >= requiredQuantity;
				// Central warehouses are compared as a total, while stores are compared one at a
				// time by their maximum.
				boolean availableInCentralWarehouses = centralStock >= requiredQuantity;
				boolean availableInAnyStore = maxStoreStock >= requiredQuantity;

				// Checks run in priority order: home stores, then delivery from central stock,
				// then any other store, then out of stock.
				if (availableInHomeStores) {
					state = STATE_IN_STOCK_DEFAULT_STORE;
				} else {
					if (availableInCentralWarehouses) {
						state = STATE_IN_STOCK_DELIVERY;
					} else {
						if (availableInAnyStore) {
							state = STATE_IN_STOCK_OTHER_STORE;
						} else {
							state = STATE_OUT_OF_STOCK;
						}
					}
				}

			} else {
				state = STATE_DISABLED;
			}


		} else {
			state = STATE_UNKNOWN;
		}


		return state;
	}

	/**
	 * Returns the maximum quantity for preferred stores.
	 *
	 * @param app   the Application object
	 * @param stock the Stock object
	 * @return the maximum quantity
	 */
	public int getMaxStockFromPreferredStoreWarehouses(App app, Stock stock) {
		// Starting at 0 means an empty preferred list yields 0, which meets only a required
		// quantity of 0 or less.
		int storeQuantity = 0;
		UserWarehouseList warehouseList = app.getCurrentUser().getUserWarehouseList();

		List<Warehouse> preferredStoreWarehouse = warehouseList.getPreferredStoreWarehouses();
		for (Warehouse warehouse : preferredStoreWarehouse) {
			int quantity = stock.getQuantity(warehouse.getWarehouseId());
			storeQuantity = Math.max(storeQuantity, quantity);
		}

		return storeQuantity;
	}

	/**
	 * Returns the maximum quantity for user stores.
	 *
	 * @param app   the Application object
	 * @param stock the Stock object
	 * @return the maximum quantity
	 */
	public int getMaxStockFromStoreWarehouses(App app, Stock stock) {
		// Same rule as the preferred stores: the best single store, never a sum across stores.
		int storeQuantity = 0;
		UserWarehouseList warehouseList = app.getCurrentUser().getUserWarehouseList();

		List<Warehouse> storeWarehouses = warehouseList.getStoreWarehouses();
		for (Warehouse warehouse : storeWarehouses) {
			int quantity = stock.getQuantity(warehouse.getWarehouseId());
			storeQuantity = Math.max(storeQuantity, quantity);
		}

		return storeQuantity;
	}

	/**
	 * In default implementation user warehouse list is not used.
	 *
	 * @param app   the Application object
	 * @param stock the Stock object
	 * @return the total quantity of the central warehouses
	 */
	public int getTotalStockFromCentralWarehouses(App app, Stock stock) {
		return stock.getTotalQuantityForCentralWarehouses();
	}

	/**
	 * Returns the quantity of the user's default store.
	 *
	 * @param app   the Application object
	 * @param stock the Stock object
	 * @return the quantity of the default store
	 */
	protected int getDefaultStoreStock(App app, Stock stock) {
		return stock.getQuantityForDefaultStoreWarehouse();
	}

}
