/*
 * Turns a stock level and a requested quantity into a display state, or the hidden state when the
 * current user may not see stock.
 */
package com.pelmeria.sonepar.de.shop.component.quotes;

import com.pelmeria.android.App;

public class QuoteStockVisualizationStrategy {
    public int getState(long quantityInStock, long quantity) {
        // 0 = hidden, 2 = available, 4 = not available
        if (!App.getInstance().getCurrentUser().isStockVisible())
            return 0;

        // Equal amounts count as available: 5 in stock for 5 requested gives 2.
        if (quantityInStock >= quantity) {
            return 2;
        } else {
            return 4;
        }
    }
}
