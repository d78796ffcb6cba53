/*
 * Component-factory product for StockLoaderFactory that builds a DefaultStockLoader for the id and
 * wraps it in a PermissionAwareStockLoader. The stock type argument is ignored.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=StockLoaderFactory.class)
public class DefaultStockLoaderFactory implements StockLoaderFactory {

    @Override
    public StockLoader createStockLoader(int stockId, StockLoaderType stockType) {
        StockLoader stockLoader = new DefaultStockLoader(stockId);

        stockLoader = new PermissionAwareStockLoader(stockLoader);

        return stockLoader;
    }
}
