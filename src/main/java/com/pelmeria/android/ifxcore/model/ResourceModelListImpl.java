/*
 * Holds the models of one resource as a list that is replaced rather than edited. Each change
 * builds a copy, orders it by the insertion order and publishes it through setModelsInternally,
 * which also marks the list loaded, clears the error and posts one notification to the observers.
 * Loading moves from setLoading to either setModelsInternally or setLoadError, and observers learn
 * of either outcome through a posted onModelListUpdated call.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** List of resources models for one resource. */
public class ResourceModelListImpl<R extends ResourceModel<?>> implements ResourceModelList<R>, Observable.Notifier<ResourceModelList.Observer> {

    private int _resourceId;
    private ResourceModelManager _resourceModelManager;
    private List<R> _models;
    /**
     * True once any model list has been published, even an empty one; setLoadError leaves it as it
     * was.
     */
    private boolean _loaded;
    private boolean _loading;
    /**
     * One of the ResourceModelLoadError codes; reset to LOAD_ERROR_NO_ERROR whenever models are
     * published.
     */
    private int _loadError;
    private Observable<ResourceModelList.Observer> _observable;
    private InsertionOrder _insertionOrder;
    /**
     * Held by every change of _models from its copy to its replacement, so concurrent changes do
     * not overwrite each other. Never taken under this list's monitor; observers are only posted
     * to, so no callback waits on it.
     */
    private final Object _changeLock = new Object();

    ResourceModelListImpl(int resourceId, ResourceModelManager resourceModelManager, InsertionOrder insertionOrder) {
        _resourceId = resourceId;
        _resourceModelManager = resourceModelManager;
        _models = new ArrayList<R>();
        _observable = new Observable<ResourceModelList.Observer>(this);
        _insertionOrder = insertionOrder;
    }

    @Override
    public int getResourceId() {
        return _resourceId;
    }

    @NonNull
    @Override
    public List<R> getModels() {
        // Returns a copy, so callers can change it without touching the published list.
        return new ArrayList<R>(_models);
    }

    @Override
    public boolean contains(Ident id) {
        boolean ret = false;
        for (R model: _models) {
            if (model.getId().equals(id)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void deleteAll() {
        // Nothing is removed here directly; the request goes to the manager for this resource id.
        _resourceModelManager.deleteAllModels(_resourceId);
    }

    @Override
    public void addObserver(ResourceModelList.Observer observer) {
        _observable.addObserver(observer);
    }

    @Override
    public void addObserver(ResourceModelList.Observer observer, boolean notifyNow) {
        _observable.addObserver(observer);
        // Calls the observer at once, on the caller's thread, only if models have been published;
        // otherwise it waits for the next posted notification.
        if (notifyNow && _loaded) {
            observer.onModelListUpdated(this);
        }
    }

    @Override
    public void removeObserver(ResourceModelList.Observer observer) {
        _observable.removeObserver(observer);
    }

    @Override
    public synchronized boolean isLoaded() {
        return _loaded;
    }

    @Override
    public synchronized boolean isLoading() {
        return _loading;
    }

    @Override
    public synchronized int getLoadError() {
        return _loadError;
    }

    @Override
    public void notifyObserver(ResourceModelList.Observer observer, int what, Object message) {
        // Ignores what and message, so publishes and load errors lead to the same call, and the
        // observer reads the state back from the list.
        observer.onModelListUpdated(this);
    }

    void setModels(List<R> models) {
        // Reverses the caller's list in place, so ascending input is stored newest first, matching
        // insertionOrderAwareAddModel, which puts added models at index 0; for example a,b,c is
        // stored as c,b,a, and adding d then gives d,c,b,a.
        if (_insertionOrder == InsertionOrder.ASCENDING) {
            Collections.reverse(models);
        }
        setModelsInternally(models);
    }

    synchronized void setLoading() {
        _loading = true;
    }

    void setLoadError(int loadError) {
        synchronized (this) {
            _loadError = loadError;
            // Clears the loading flag but keeps the loaded flag and the current models, so old
            // contents stay readable next to the error.
            _loading = false;
        }
        _observable.postNotifyObservers(0);
    }

    /**
     * A duplicate id still triggers a notification with the unchanged contents.
     */
    void addModel(R model) {
        synchronized (_changeLock) {
            List<R> newModels;
            boolean contains;
            synchronized (this) {
                newModels = new ArrayList<R>(_models);
                // The copy and the duplicate check are taken together under the monitor, so both
                // see the same published list.
                contains = contains(model.getId());
            }
            if (!contains) {
                insertionOrderAwareAddModel(newModels, model);
            }
            setModelsInternally(newModels);
        }
    }

    void addModels(List<R> models) {
        synchronized (_changeLock) {
            List<R> newModels;
            synchronized (this) {
                newModels = new ArrayList<>(_models);
            }
            for (R model: models) {
                // Matches by List.contains, that is by model equality rather than by id as
                // addModel does; a model repeated within the batch is added once, because
                // newModels grows as the loop runs.
                if (!newModels.contains(model)) {
                    insertionOrderAwareAddModel(newModels, model);
                }
            }
            setModelsInternally(newModels);
        }
    }

    void removeModel(Ident id) {
        synchronized (_changeLock) {
            List<R> newModels;
            synchronized (this) {
                newModels = new ArrayList<>();
                for (R model: _models) {
                    // A missing id leaves the copy equal to the old list, yet it is still
                    // published and observers are still notified.
                    if (!model.getId().equals(id)) {
                        newModels.add(model);
                    }
                }
            }
            setModelsInternally(newModels);
        }
    }

    void removeModels(Set<Ident> ids) {
        synchronized (_changeLock) {
            List<R> newModels;
            synchronized (this) {
                newModels = new ArrayList<>();
                for (R model: _models) {
                    if (!ids.contains(model.getId())) {
                        newModels.add(model);
                    }
                }
            }
            setModelsInternally(newModels);
        }
    }

    public void removeAll() {
        // Leaves the list loaded and empty with no error, unlike a new list, which is not loaded.
        setModelsInternally(new ArrayList<R>());
    }

    private void setModelsInternally(List<R> models) {
        synchronized (_changeLock) {
            Log.d("IFXCore", "ResourceModelList.setModelsInternally: " + models.size());
            synchronized (this) {
                // The given list itself becomes the published list, so callers must not change it
                // afterwards.
                _models = models;
                _loaded = true;
                _loading = false;
                _loadError = ResourceModelLoadError.LOAD_ERROR_NO_ERROR;
            }
            // Posted after leaving the monitor but still under _changeLock, so posts follow the
            // order in which changes were published and no observer runs under this list's
            // monitor.
            _observable.postNotifyObservers(0);
        }
    }

    private void insertionOrderAwareAddModel(List<R> models, R model) {
        if (_insertionOrder == InsertionOrder.ASCENDING) {
            models.add(0, model);
        } else {
            models.add(model);
        }
    }
}
