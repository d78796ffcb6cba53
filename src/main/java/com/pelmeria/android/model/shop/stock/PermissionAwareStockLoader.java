/*
 * Wraps another StockLoader so that stock is loaded and shown only while the current user's role
 * has READ_STOCK. loadStock hands out a StockProxy observable at once and loads the real stock
 * only if permission is already held. onRoleUpdated either flips the loaded stock's visibility or,
 * when a load was requested but not yet done, starts it. The proxy is created on the first
 * loadStock and then reused.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

public class PermissionAwareStockLoader implements StockLoader, RoleObserver {
    private Ident32 _ident;
    private StockLoader _stockLoader;
    /**
     * Starts false, so nothing is loaded until a role update grants the permission.
     */
    private boolean _hasReadStockPermission;
    private Stock.Observable _stockObservable; // not null, if effective permission given
    private StockProxy _stockProxy; // always not null, if stock loading is started

    public PermissionAwareStockLoader(StockLoader stockLoader) {

        _ident = new Ident32(stockLoader.getStockId());
        _stockLoader = stockLoader;

        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    public int getStockId() {
        return _ident.getId32();
    }

    public Stock.Observable loadStock() {
        if (_stockProxy == null) {
            _stockProxy = new StockProxy(_ident);
        }
        updateStock();
        return _stockProxy.getObservable();
    }

    /**
     * Acts only when the permission actually changes. Once the stock is loaded, losing the
     * permission hides it rather than unloading it.
     */
    public void onRoleUpdated(Role role) {
        boolean hasReadStockPermission = role.hasPermission(Permission.READ_STOCK);
        if (_hasReadStockPermission != hasReadStockPermission) {
            _hasReadStockPermission = hasReadStockPermission;

            if (_stockObservable != null) {
                _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);
            }
            else if (_stockProxy != null) {
                // stock not loaded yet
                updateStock();
            }
        }
    }

    /**
     * Each call asks the wrapped loader again and re-points the proxy at the returned observable.
     * Visibility is then applied from the current permission.
     */
    private Stock.Observable loadStockInternal() {
        _stockObservable = _stockLoader.loadStock();
        _stockProxy.setStockObservable(_stockObservable);

        _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);

        return _stockProxy.getObservable();
    }

    private void updateStock() {
        if (_hasReadStockPermission) {
            loadStockInternal();
        }
    }
}
