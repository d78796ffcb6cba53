/*
 * Stock that forwards reads to another Stock model and mirrors its state. setStockObservable
 * registers this proxy as a state-change listener on the real stock's observable, and each state
 * change is copied with setState. The real model is captured only when the state is available.
 * Until then quantities read 0, isVisible is false, and observers of the ProxyObservable see only
 * the proxy's own state.
 */
package com.pelmeria.android.model.shop.stock;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.resources.stock.StockFields;

public class StockProxy extends Stock implements ResourceModelStateChangeListener {
    private static final boolean LOG_DEBUG = false;

    private ProxyObservable _observable;
    private Stock _stock;
    private Stock.Observable _stockObservable;

    /**
     * The id is set up front so observers can identify this stock before any real stock is
     * attached.
     */
    public StockProxy(Ident id) {
        setId(id);
    }

    /**
     * This requires a captured stock, since the result of getProxiedStock() is used without a null
     * check.
     */
    public StockFields getFields() {
        return getProxiedStock().getFields();
    }

    public Stock.Observable getObservable() {
        if (_observable == null) {
            _observable = new ProxyObservable(this);
        }
        return _observable;
    }

    /**
     * Reads as 0 until an available real stock has been captured.
     */
    public int getQuantity(int warehouseId) {
        int quantity = 0;

        Stock stock = getProxiedStock();
        if (stock != null) {
            quantity = stock.getQuantity(warehouseId);
        }

        return quantity;
    }

    @Override
    public synchronized boolean isVisible() {
        return getProxiedStock() != null;
    }

    public void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
        if (state.isAvailable()) {
            _stock = (Stock)model;
        }
        setState(state);
    }

    public String toString() {
        return "StockProxy: id=" + getId() + ", stock=" + _stock;
    }

    public Stock getProxiedStock() {
        return _stock;
    }

    /**
     * Unlike getProxiedStock, this asks the current observable for its model, which can differ
     * from the captured stock after setStockObservable switches observables.
     */
    public Stock getStock() {
        Stock stock = null;
        if (_stockObservable != null) {
            stock = _stockObservable.getModel();
        }
        return stock;
    }

    /**
     * The old listener is removed first so stale state is not copied. A new observable is added
     * with notify set to true, while null only dispatches the proxy's own state change.
     */
    public void setStockObservable(Stock.Observable stock) {
        if (_stockObservable != null) {
            _stockObservable.removeStateChangeListener(this);
        }

        _stockObservable = stock;

        if (stock != null) {
            stock.addStateChangeListener(this, true);
        }
        else {
            dispatchOnStateChanged();
        }
    }

    /**
     * Adds nothing to Stock.Observable and only gives the proxy its own observable type.
     */
    public static class ProxyObservable extends Stock.Observable {

        public ProxyObservable(StockProxy stock) {
            super(stock);
        }

    }
}
