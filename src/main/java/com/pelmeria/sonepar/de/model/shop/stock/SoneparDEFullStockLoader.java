/*
 * Loads the full-stock resource for one stock id through the app-wide ResourceModelManager and
 * returns that stock's observable.
 */
package com.pelmeria.sonepar.de.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;

public class SoneparDEFullStockLoader implements StockLoader {

    private int _stockId;
    /**
     * Passed unchanged as the max age on every request; no shown code changes it.
     */
    private int _stockMaxAge = -1;
    private Stock _stock;

    public SoneparDEFullStockLoader(int stockId) {
        _stockId = stockId;
    }

    @Override
    public int getStockId() {
        return _stockId;
    }

    @Override
    public Stock.Observable loadStock() {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        Ident32 stockIdentifier = new Ident32(_stockId);
        // The cast assumes the manager returns a Stock for FULL_STOCK; each call replaces the
        // stored stock.
        _stock = (Stock)resourceModelManager.getModel(SoneparDEResourceId.FULL_STOCK, stockIdentifier, _stockMaxAge);
        return _stock.getObservable();
    }
}
