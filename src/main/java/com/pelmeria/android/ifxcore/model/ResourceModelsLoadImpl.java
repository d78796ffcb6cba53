/*
 * Tracks a fixed list of requested models as they finish loading, sorting it into available, still
 * loading and failed lists. Each update replaces the models with matching ids in place, rebuilds
 * the three lists, releases waiters on the first-batch condition, releases waiters on the done
 * condition once nothing is loading, and posts a notification. The two conditions use their own
 * monitors, apart from the one guarding the lists, so waiting threads do not block readers or
 * updates.
 */
package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** List of resource models in a thread-safe way. */
public class ResourceModelsLoadImpl<R extends ResourceModel<?>> implements ResourceModelsLoad<R> {

    /**
     * Keeps its original length and order; update only swaps entries whose id matches an updated
     * model.
     */
    private List<R> _models;

    private List<R> _availableModels;
    private List<R> _unavailableModelsLoading;
    private List<R> _unavailableModelsWithError;

    private final Object _firstBatchDoneCondition;
    /**
     * Set by the first update, whatever it contains, or in the constructor if nothing was loading.
     */
    private boolean _firstBatchDone;
    private final Object _doneCondition;
    private boolean _done;

    private Observable<ResourceModelsLoad.Observer> _observable;

    public ResourceModelsLoadImpl(List<R> models) {
        _models = models;
        _firstBatchDoneCondition = new Object();
        _doneCondition = new Object();
        createLists();
        // If no model is loading at creation, both conditions start satisfied and the await
        // methods return at once; a list of only failed models counts as done.
        if (_unavailableModelsLoading.isEmpty()) {
            _firstBatchDone = true;
            _done = true;
        }
        _observable = new Observable<ResourceModelsLoad.Observer>(new Observable.Notifier<ResourceModelsLoad.Observer>() {
            @Override
            public void notifyObserver(ResourceModelsLoad.Observer observer, int what, Object message) {
                observer.onResourceModelsLoadUpdated(ResourceModelsLoadImpl.this);
            }
        });
    }

    @Override
    public List<R> getModels() {
        // Returns the same list that update changes in place, not a copy.
        return _models;
    }

    @Override
    public synchronized List<R> getAvailableModels() {
        // Each update builds new lists instead of changing these, so a list returned here is not
        // changed by later updates.
        return _availableModels;
    }

    @Override
    public synchronized List<R> getUnavailableModelsLoading() {
        return _unavailableModelsLoading;
    }

    @Override
    public synchronized List<R> getUnavailableModelsWithError() {
        return _unavailableModelsWithError;
    }

    @Override
    public boolean isFirstBatchDone() {
        synchronized (_firstBatchDoneCondition) {
            return _firstBatchDone;
        }
    }

    private void setFirstBatchDone() {
        synchronized (_firstBatchDoneCondition) {
            // Notifies only on the first change, so repeated updates do not wake waiters again.
            if (!_firstBatchDone) {
                _firstBatchDone = true;
                _firstBatchDoneCondition.notifyAll();
            }
        }
    }

    @Override
    public boolean isDone() {
        synchronized (_doneCondition) {
            return _done;
        }
    }

    private void setDone() {
        synchronized (_doneCondition) {
            if (!_done) {
                _done = true;
                _doneCondition.notifyAll();
            }
        }
    }

    @Override
    public void awaitFirstBatchDone() {
        synchronized (_firstBatchDoneCondition) {
            while (!_firstBatchDone) {
                try {
                    // An interrupt is swallowed and the wait resumes, so both await methods return
                    // only once their flag is set.
                    _firstBatchDoneCondition.wait();
                } catch (InterruptedException e) {
                    // ignored
                }
            }
        }
    }

    @Override
    public void awaitDone() {
        synchronized (_doneCondition) {
            while (!_done) {
                try {
                    _doneCondition.wait();
                } catch (InterruptedException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Wraps the single model in a list; monitors are reentrant, so the nested synchronized call
     * does not block.
     */
    public synchronized void update(R updatedModel) {
        List<R> models = new ArrayList<R>();
        models.add(updatedModel);
        update(models);
    }

    public synchronized void update(List<R> updatedModels) {
        Map<Ident, R> updatedModelsMap = new HashMap<Ident, R>();
        for (R updatedModel: updatedModels) {
            // A later duplicate id in updatedModels replaces an earlier one in the map, so the
            // last one wins.
            updatedModelsMap.put(updatedModel.getId(), updatedModel);
        }
        for (int i = 0; i < _models.size(); i++) {
            R originalModel = _models.get(i);
            Ident id = originalModel.getId();
            if (updatedModelsMap.containsKey(id)) {
                // Ids that are not in _models are dropped, so an update never adds models.
                _models.set(i, updatedModelsMap.get(id));
            }
        }
        createLists();
        // Any update ends the first batch, even one that matched no id.
        setFirstBatchDone();
        if (_unavailableModelsLoading.isEmpty()) {
            setDone();
        }
        _observable.postNotifyObservers(0);
    }

    @Override
    public void addObserver(Observer observer) {
        _observable.addObserver(observer);
        // Calls the new observer at once, on the caller's thread, with the current state, in
        // addition to later posted notifications.
        observer.onResourceModelsLoadUpdated(this);
    }

    @Override
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    private synchronized void createLists() {
        _availableModels = new ArrayList<R>();
        _unavailableModelsLoading = new ArrayList<R>();
        _unavailableModelsWithError = new ArrayList<R>();
        for (R model: _models) {
            if (model.isAvailable()) {
                _availableModels.add(model);
            } else {
                // An unavailable model that is not loading counts as failed, whatever its error
                // code.
                if (model.isLoading()) {
                    _unavailableModelsLoading.add(model);
                } else {
                    _unavailableModelsWithError.add(model);
                }
            }
        }
    }
}
