/*
 * Holds the id of one paper catalog and the observables for its info and its downloadable content.
 * The constructor loads the info observable, and no method replaces it. The catalog observable is
 * fetched only when a catalog observer is added, and cancelling a load drops it again. The
 * availability and loading checks return false whenever no catalog observable is held, while
 * existence is asked of PaperCatalog directly. Every query is logged under the class name.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.util.Log;

import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

public class PaperCatalogCellModel {

    private static final boolean LOG_DEBUG = true;
    private static final String LOG_TAG = PaperCatalogCellModel.class.getSimpleName();

    private int _id;
    /**
     * Null until addPaperCatalogObserver and again after cancelLoadPaperCatalog; getPaperCatalog
     * and both state checks depend on it.
     */
    private PaperCatalog.Observable _documentObservable;
    private PaperCatalogInfo.Observable _documentInfoObservable;

    public PaperCatalogCellModel(int id) {
        setId(id);

        _documentInfoObservable = PaperCatalogInfo.load(id);
    }

    public void addPaperCatalogInfoObserver(PaperCatalogInfoObserver observer, boolean callOnUpdate) {
        _documentInfoObservable.addObserver(observer, callOnUpdate);
    }

    public void addPaperCatalogObserver(PaperCatalogObserver observer, boolean callOnUpdate) {
        // Each call loads again and replaces the held observable, so removePaperCatalogObserver
        // later reaches only the latest one.
        _documentObservable = PaperCatalog.load(getId());
        _documentObservable.addObserver(observer, callOnUpdate);
    }

    public void cancelLoadPaperCatalog() {
        Log.d(LOG_TAG, "cancelPaperCatalog: id=" + getId());
        PaperCatalog.cancelLoad(getId());
        // Dropping the reference makes both state checks return false, so the cell's next tap
        // starts a restore or a fresh download.
        _documentObservable = null;
    }

    public int getId() {
        return _id;
    }

    public PaperCatalog getPaperCatalog() {
        // Null when no catalog observer has been added or after a cancel.
        return _documentObservable != null ? _documentObservable.getModel() : null;
    }

    public PaperCatalogInfo getPaperCatalogInfo() {
        return _documentInfoObservable.getModel();
    }

    public boolean isPaperCatalogAvailable() {
        boolean result = false;
        
        if (_documentObservable != null) {
            ResourceModelState state = _documentObservable.getState();
            result = state.isAvailable();
        }

        Log.d(LOG_TAG, "isPaperCatalogAvailable: id=" + getId() + ", available=" + result);
        return result;
    }

    public boolean isPaperCatalogLoading() {
        boolean result = false;

        if (_documentObservable != null) {
            ResourceModelState state = _documentObservable.getState();
            result = state.isLoading();
        }
        
        Log.d(LOG_TAG, "isPaperCatalogLoading: id=" + getId() + ", loading=" + result);
        return result;
    }

    public boolean paperCatalogExists() {
        // Unlike the state checks, this needs no observable, so it answers before any observer has
        // been added.
        boolean result = PaperCatalog.exists(getId());
        Log.d(LOG_TAG, "paperCatalogExists: id=" + getId() + ", exists=" + result);
        return result;
    }

    public void removePaperCatalogInfoObserver(PaperCatalogInfoObserver observer) {
        _documentInfoObservable.removeObserver(observer);
    }

    public void removePaperCatalogObserver(PaperCatalogObserver observer) {
        if (_documentObservable != null) {
            _documentObservable.removeObserver(observer);
        }
    }

    public void setId(int id) {
        _id = id;
    }
}
