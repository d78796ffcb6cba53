package com.pelmeria.android.component.common.stock;

import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A Strategy for visualizing stock information.
 */
@ProductId
public interface StockVisualizationStrategy {

	/**
	 * ButtonResourceUtil maps each of these values to a drawable and a text colour; a new state
	 * needs a case there as well.
	 */
	int STATE_DISABLED = 0;
	int STATE_IN_STOCK_DEFAULT_STORE = 1;
	int STATE_IN_STOCK_DELIVERY = 2;
	int STATE_IN_STOCK_OTHER_STORE = 3;
	int STATE_OUT_OF_STOCK = 4;
	/**
	 * The values are not contiguous, so the constants cannot be used as array indices.
	 */
	int STATE_UNKNOWN = 7;

	/**
	 * Returns the state to which should be visualized.
	 *
	 * @param stock the Stock
	 * @param requiredQuantity the quantity which should be checked against the stock information
	 * @return the state one of the state constants (i.e. STATE_DISABLED, STATE_IN_STOCK_DEFAULT_STORE, STATE_IN_STOCK_DELIVERY, STATE_IN_STOCK_OTHER_STORE,
	 * STATE_OUT_OF_STOCK or STATE_UNKNOWN.)
	 */
	int getState(Stock stock, int requiredQuantity);

}
