/*
 * Factory contract, marked for the component factory, that builds a StockLoader for a stock id and
 * type.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StockLoaderFactory {

    StockLoader createStockLoader(int id, StockLoaderType stockType);

}
