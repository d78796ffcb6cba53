/*
 * Wraps one model so observers hear of its updates, its unavailability and its progress;
 * subclasses turn the three message kinds into calls by overriding the empty notify hooks. State
 * changes arrive through notifyOnStateChanged and are posted, while addObserver with notifyNow
 * calls the hooks at once on the caller's thread. The wrapped model can be swapped with setModel,
 * and every later notification reads from the new one.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

/** Model in an observable. Should always be used where the resource model is used to avoid inaccessible models (NULL). */
public abstract class ResourceModelObservable<M extends ResourceModel<?>, O> extends Observable<O> {

    public static final int MESSAGE_UPDATED = 0;
    public static final int MESSAGE_UNAVAILABLE = 1;
    public static final int MESSAGE_PROGRESS = 2;

    private M _model;

    public ResourceModelObservable(M model) {
        super(null);
        _model = model;
    }

    /** Gets the model if it is available, otherwise null. */
    @Nullable
    public M getModel() {
        // Availability is checked on every call, so the same observable can return null now and
        // the model later.
        return _model.isAvailable() ? _model : null;
    }

    /** Gets the model even if it is inaccessible, should only be used when you have to be able to intercept a NULL pointer. */
    @NonNull
    public M getUnsafeModel() {
        return _model;
    }

    public void setModel(M model) {
        _model = model;
    }

    public int getError() {
        return _model.getError();
    }

    @NonNull
    public ResourceModelState getState() {
        return _model.getState();
    }

    public Ident getId() {
        return _model.getId();
    }

    public void addStateChangeListener(ResourceModelStateChangeListener stateChangeListener, boolean notifyInstantly) {
        _model.addStateChangeListener(stateChangeListener, notifyInstantly);
    }

    public void removeStateChangeListener(ResourceModelStateChangeListener stateChangeListener) {
        _model.removeStateChangeListener(stateChangeListener);
    }

    public void notifyOnStateChanged(ResourceModelState state) {
        // A state that is neither available nor unavailable posts nothing.
        if (state.isAvailable()) {
            postNotifyObservers(MESSAGE_UPDATED, state);
        } else if (state.isUnavailable()) {
            postNotifyObservers(MESSAGE_UNAVAILABLE, state);
        }
    }

    public void notifyOnProgressChanged() {
        postNotifyObservers(MESSAGE_PROGRESS);
    }

    /**
     * Empty by default; a subclass overrides only the hooks its observer type needs.
     */
    protected void notifyModelUpdated(O observer, M model) {
    }

    protected void notifyModelUnavailable(O observer, Ident id, int state, int error) {
    }

    protected void notifyOnProgressChanged(O observer, float progress, int loadedBytes, int totalBytes) {
    }

    @Override
    public void addObserver(@NonNull O observer) {
        super.addObserver(observer);
    }

    public void addObserver(@NonNull O observer, boolean notifyNow) {
        super.addObserver(observer);
        // Delivers to this observer alone by the same rule as notifyOnStateChanged, so nothing is
        // sent for a state that is neither available nor unavailable.
        if (notifyNow) {
            ResourceModelState state = getState();
            if (state.isAvailable()) {
                notifyObserver(observer, MESSAGE_UPDATED, state);
            } else if (state.isUnavailable()) {
                notifyObserver(observer, MESSAGE_UNAVAILABLE, state);
            }
        }
    }

    @Override
    public void notifyObserver(@NonNull O observer, int what, @Nullable Object message) {
        ResourceModelState state = (ResourceModelState)message;
        // A null message falls back to the model's state as read when the notification runs, not
        // when it was posted.
        if (state == null) {
            state = _model.getState();
        }
        switch (what) {
            case MESSAGE_UPDATED:
                notifyModelUpdated(observer, _model);
                break;
            case MESSAGE_UNAVAILABLE:
                notifyModelUnavailable(observer, _model.getId(), state.getStateInt(), _model.getError());
                break;
            case MESSAGE_PROGRESS:
                // Progress is read when the notification runs, so a late delivery reports the
                // latest values rather than those at posting time.
                float progress = _model.getProgress();
                int loaded = _model.getLoadedBytes();
                int total = _model.getTotalBytes();
                notifyOnProgressChanged(observer, progress, loaded, total);
                break;
            default:
                throw new RuntimeException("Unsupported message: " + message);
        }
    }
}
