/*
 * Picks a stock loader by type. AVAILABILITY gets the full-stock loader and every other type gets
 * the default loader. Both choices are wrapped in PermissionAwareStockLoader.
 */
package com.pelmeria.sonepar.de.model.shop.stock;

import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.model.shop.stock.PermissionAwareStockLoader;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce/wholesale/de",
        productId = StockLoaderFactory.class
)
public class SoneparDEStockLoaderFactory implements StockLoaderFactory {
    
    @Override
    public StockLoader createStockLoader(int stockId, StockLoaderType type) {
        StockLoader stockLoader;
        
        // A null type makes the enum switch throw NullPointerException.
        switch(type) {
            case AVAILABILITY:
                stockLoader = new SoneparDEFullStockLoader(stockId);
                break;
            default:
                stockLoader = new DefaultStockLoader(stockId);
                break;
        }
        
        // Wrapping happens after the switch, so both branches return a permission-aware loader.
        return new PermissionAwareStockLoader(stockLoader);
    }
}
