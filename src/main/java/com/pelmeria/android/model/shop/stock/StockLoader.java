package com.pelmeria.android.model.shop.stock;

/**
 * Loads the stock of one article, the way a screen needs it (cached, refreshed, permission aware).
 */
public interface StockLoader {

    /**
     * The stock that loadStock observes.
     */
    int getStockId();

    /**
     * @return the observable of the stock, which observers can be added to
     */
    Stock.Observable loadStock();
}
