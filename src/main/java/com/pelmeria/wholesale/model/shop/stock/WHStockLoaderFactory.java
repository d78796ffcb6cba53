/*
 * Chooses a stock loader for a product group by view type and wraps it in a
 * PermissionAwareStockLoader, so callers always receive the wrapper. It is registered through the
 * Product annotation as the StockLoaderFactory for the commerce/wholesale path.
 */
package com.pelmeria.wholesale.model.shop.stock;

import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.model.shop.stock.PermissionAwareStockLoader;
import com.pelmeria.android.model.shop.stock.RefreshingStockLoader;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockLoaderType;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = StockLoaderFactory.class)
public class WHStockLoaderFactory implements StockLoaderFactory {
    @Override
    public StockLoader createStockLoader(int groupId, StockLoaderType type) {
        StockLoader stockLoader;

        // Default is listed first, but the named cases still match. For example, AVAILABILITY
        // yields a RefreshingStockLoader, and any unlisted type yields a DefaultStockLoader.
        switch (type) {
            default:
                stockLoader = new DefaultStockLoader(groupId);
                break;
            case ARTICLE_DETAIL:
            case POSITION_EDIT_DIALOG:
            case AVAILABILITY:
                stockLoader = new RefreshingStockLoader(groupId);
        }

        return new PermissionAwareStockLoader(stockLoader);
    }
}
