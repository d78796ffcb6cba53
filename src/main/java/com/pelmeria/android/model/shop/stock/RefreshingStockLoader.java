package com.pelmeria.android.model.shop.stock;

/**
 * Loads the stock with a maximum age of 0, so every load asks the server for the current stock
 * instead of using a cached one; for the screens where the stock must be current.
 */
public class RefreshingStockLoader extends DefaultStockLoader {

    public RefreshingStockLoader(int stockId) {
        super(stockId);
        // A maximum age of 0 makes any cached stock too old, so the server is asked on every load.
        setStockMaxAge(0);
    }
}
