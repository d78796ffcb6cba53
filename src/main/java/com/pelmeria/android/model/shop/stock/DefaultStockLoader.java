/*
 * Loads a stock model for one fixed stock id from the app's ResourceModelManager and returns that
 * model's observable. The max age set through setStockMaxAge is handed to the manager on each
 * loadStock call.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

public class DefaultStockLoader implements StockLoader {

    private int _stockId;
    /**
     * Passed to the manager as is unless setStockMaxAge changes it.
     */
    private int _stockMaxAge = -1;
    private Stock _stock;

    public DefaultStockLoader(int stockId) {
        _stockId = stockId;
    }

    @Override
    public int getStockId() {
        return _stockId;
    }

    @Override
    public Stock.Observable loadStock() {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        Ident32 ident = new Ident32(_stockId);
        // The same resource as Stock.load.
        _stock = (Stock) modelManager.getModel(ResourceId.STOCK, ident, _stockMaxAge);
        return _stock.getObservable();
    }

    /**
     * Affects only loadStock calls made after it.
     */
    public void setStockMaxAge(int stockMaxAge) {
        _stockMaxAge = stockMaxAge;
    }
}
