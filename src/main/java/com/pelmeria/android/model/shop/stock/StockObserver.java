package com.pelmeria.android.model.shop.stock;

/**
 * Receives a stock once it is loaded, or the reason why it could not be.
 */
public interface StockObserver {

    void onStockUpdated(Stock stock);

    /**
     * Failure names the stock by id, with state and error telling why.
     */
    void onStockUnavailable(int stockId, int state, int error);
}
