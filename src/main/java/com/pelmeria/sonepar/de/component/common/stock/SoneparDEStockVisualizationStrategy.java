/*
 * Maps a stock record and a requested quantity to an integer state code for display. It looks only
 * at the default warehouse's quantity, and only when the current user may see stock levels.
 */
package com.pelmeria.sonepar.de.component.common.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.stock.StockVisualizationStrategy;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale/de",
        productId = StockVisualizationStrategy.class
)
public class SoneparDEStockVisualizationStrategy implements StockVisualizationStrategy {

    private static final boolean LOG_DEBUG = false;

    public SoneparDEStockVisualizationStrategy()
    {

    }

    @Override
    public int getState(Stock stock, int quantity)
    {
        // Stays 0 when stock exists but the current user may not see stock levels.
        int state = 0;

        // Fetched before the null check, but the user is read only when stock is non-null, so a
        // null stock yields 7 without touching the user.
        App app = App.getInstance();

        if(stock != null)
        {
            if(app.getCurrentUser().isStockVisible())
            {
                int mainWarehouseStock = stock.getQuantityForDefaultWarehouse();
                boolean isRequiredStockAvailableInMainWarehouse = false;
                // Equality counts as available: a default warehouse quantity of 5 with a requested
                // 5 gives 2, and a requested 6 gives 4.
                if(mainWarehouseStock >= quantity)
                {
                    isRequiredStockAvailableInMainWarehouse = true;
                }
                boolean requiredStockAvailable = isRequiredStockAvailableInMainWarehouse;

                // 2 when the default warehouse covers the quantity, 4 otherwise
                state = requiredStockAvailable ? 2 : 4;
            }
        }
        else
        {
            // stock is null
            state = 7;
        }

        return state;
    }
}
