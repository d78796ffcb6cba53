/*
 * Forwards a model's state changes to its listeners, acting as its own notifier. Each delivery
 * reads the current model under the monitor and then calls the listener outside it, so listeners
 * never run while holding this object's lock; the state itself comes in as the posted message.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

/** Helps to notify listeners about state changes in a thread-save way without the need to keep the synchronized lock. */
public class ResourceModelStateChangeObservable extends Observable<ResourceModelStateChangeListener> implements Observable.Notifier<ResourceModelStateChangeListener> {

    private ResourceModel<?> _model;

    public ResourceModelStateChangeObservable(ResourceModel<?> model) {
        // Set before any observer can be added, so every delivery goes through notifyObserver
        // below.
        setNotifier(this);
        _model = model;
    }

    public synchronized ResourceModel<?> getModel() {
        return _model;
    }

    public synchronized void setModel(ResourceModel<?> model) {
        _model = model;
    }

    public void addObserver(@NonNull ResourceModelStateChangeListener stateChangeListener, boolean notifyNow) {
        super.addObserver(stateChangeListener);
        if (notifyNow) {
            ResourceModel<?> model;
            ResourceModelState state;
            synchronized (this) {
                model = _model;
                // Model and state are read together under the monitor, so a concurrent setModel
                // cannot pair one model with another model's state.
                state = _model.getState();
            }
            stateChangeListener.onStateChanged(model, state);
        }
    }

    @Override
    public void notifyObserver(@NonNull ResourceModelStateChangeListener stateChangeListener, int what, Object message) {
        ResourceModel<?> model;
        synchronized (this) {
            model = _model;
        }
        stateChangeListener.onStateChanged(model, (ResourceModelState)message);
    }
}
