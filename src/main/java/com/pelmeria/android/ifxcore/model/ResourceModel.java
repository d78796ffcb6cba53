package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;

/**
 * Abstract superclass of all resource models. Holds the model's data which can
 * be loaded from a resource.
 *
 * <pre>
 * A ResourceModel is only intended as a container of the model data and provides 
 * convenience access method to this data. The model is associated with its
 * {@link ResourceModelManager}, which stores, deletes and loads it.
 *
 * A ResourceModel consists of:
 *  - the model's data which is stored as R instance (_instance). A reference to the
 *    model data is kept as long as any class keeps a reference to a ResourceModel
 *    instance.
 *  - the model's state (_stateCopy). This copy is given to any listeners to provide access
 *    to the state without a need to get exclusive access to the ResourceModel.
 *
 * The state can be one of:
 *  - unloaded: neither resource data nor an error is set. The resource may even not exist
 *      yet. The _loading flag is set.
 *  - loaded: the resource data is set and no error occurred.
 *  - error: an error occurred while loading the resource. Either resource data is set
 *      or not.
 *  - deleted: the resource was deleted and is not available anymore.
 *
 * Synchronization:
 *
 * The synchronized ResourceModel acts as the synchronization monitor for all its public 
 * methods for all state changes.
 *
 * Loading the model:
 *
 * A model will only be loaded when set to loading using setLoading(). Use waitUntilLoaded()
 * to block a thread until the model is no longer in state loading. Therefore, a caller
 * MUST always check using waitUntilLoaded() whether the model was completely loaded.
 * </pre>
 *
 */
public abstract class ResourceModel<R> implements ResourceModelLoadError {
    private static final String LOG_TAG = "ResourceModel";
    private static final boolean LOG_DEBUG = false;

    public static final int MESSAGE_UPDATED = 0;
    private int _resourceId;
    private Ident _id;
    private ResourceModelManager _resourceModelManager;

    private R _instance;

    private boolean _available;
    private boolean _loading;
    private boolean _canceled;
    private boolean _deleted;
    private int _error;

    private float _progress;
    private int _loadedBytes;
    private int _totalBytes;

    private ResourceModelStateChangeObservable _stateChangeObservable;

    private ResourceModelState _stateCopy;

    private ResourceModel<R> _substitutionModel;
    private ResourceModel<R> _originalModel;
    private long _refreshTime;

    public ResourceModel() {
    }

    /**
     * The manager is used by save(), delete(), cancelLoad() and copyInstance(); the no-argument
     * constructor leaves it null and exists for copyForEditing's newInstance().
     */
    public ResourceModel(int resourceId, Ident id, ResourceModelManager resourceModelManager) {
        _resourceId = resourceId;
        _id = id;
        _resourceModelManager = resourceModelManager;
    }

    public Ident getId() {
        return _id;
    }

    /** Internal method. */
    public void setId(Ident id) {
        this._id = id;
    }

    public String getCombinedId() {
        return getResourceId() + "|" + getId();
    }

    @Nullable
    protected R getInstance() {
        return _instance;
    }

    protected void setInstance(R instance) {
        this._instance = instance;
    }

    public int getError() {
        return _error;
    }

    protected void setError(int error) {
        _error = error;
    }

    public float getProgress() {
        return _progress;
    }

    public int getLoadedBytes() {
        return _loadedBytes;
    }

    public int getTotalBytes() {
        return _totalBytes;
    }

    public int getResourceId() {
        return _resourceId;
    }

    public void setResourceId(int resourceId) {
        _resourceId = resourceId;
    }

    /** Adds or replaces the model. This is an asynchronous operation. */
    public void save() {
        _resourceModelManager.storeModel(this);
    }

    /** Deletes the model. This is an asynchronous operation. */
    public void delete() {
        _resourceModelManager.deleteModel(this);
    }

    /** Cancels the active loading of the model. */
    public void cancelLoad() {
        _resourceModelManager.cancelLoadModel(getResourceId(), getId());
    }

    /** Sets the model data, e.g. because the load operation was successful. */
    public void setResourceInstance(@Nullable Object instance, boolean hasFollowUp) {
        synchronized(this) {
            // Unchecked cast: a wrong type fails only later, where the instance is used as R.
            _instance = (R) instance;
            if(_instance != null) {
                // hasFollowUp keeps the model loading, so waitUntilLoaded() keeps blocking until a
                // later call ends the load.
                _loading = hasFollowUp;
                _available = true;
                _canceled = false;
                _deleted = false;
                _error = 0;
            }else {
                _available = false;
                // A null instance counts as error 8, the same code used when waitUntilLoaded()
                // times out; _loading is not cleared here.
                _error = 8;
            }
        }
        dispatchOnStateChanged();
    }

    /** Sets the progress values. */
    public void setResourceInstanceProgress(float progress, int loadedBytes, int totalBytes) {
        synchronized(this) {
            _progress = progress;
            _loadedBytes = loadedBytes;
            _totalBytes = totalBytes;
        }

        onProgressChanged();
    }

    /**
     * Sets the error value, e.g. because the load operation was not
     * successful. An error indicates that the model cannot be loaded
     * eventually unless an error is explicitly cleared by a call to setResourceInstance().
     */
    public void setResourceInstanceError(int error) {
        // for these errors, an already loaded instance stays available
        boolean isRemoteError = error == 2 || error == 3 || error == 5 || error == 7;

        synchronized(this) {
            _error = error;
            // Clearing _loading ends the waiting in waitUntilLoaded() on the next notifyAll from
            // dispatchOnStateChanged().
            _loading = false;

            if(!isRemoteError || _instance == null) {
                _available = false;
            }
        }

        dispatchOnStateChanged();
    }

    /** Sets the model to cancelled. */
    public void setCancelled() {
        synchronized(this) {
            _canceled = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    /** Sets the model to deleted. */
    public void setDeleted() {
        synchronized(this) {
            _deleted = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    /** Checks whether the model is loading. */
    public synchronized boolean isLoading() {
        return _loading;
    }

    public synchronized void setLoading() {
        _loading = true;
    }

    /**
     * Checks whether the model is available. A model can be unavailable for one
     * of the following reasons:
     *
     *  - an error occurred when the model data was loaded (see getError()).
     *  - the model was canceled (see isCanceled()).
     *  - the model was deleted (see isDeleted()).
     */
    public synchronized boolean isAvailable() {
        return _available;
    }

    /** Checks whether the model is unavailable. */
    public synchronized boolean isUnavailable() {
        // Derived from the flags, so it can differ from !isAvailable(); an unloaded model with no
        // error is neither available nor unavailable.
        return hasError() || _canceled || _deleted;
    }

    /** Checks whether the model was deleted. */
    public synchronized boolean isDeleted() {
        return _deleted;
    }

    /** Checks whether the model was canceled. */
    public synchronized boolean isCanceled() {
        return _canceled;
    }

    public synchronized boolean hasError() {
        return _error != 0;
    }

    /** Gets a copy of the model's state. */
    @NonNull
    public synchronized ResourceModelState getState() {
        // The state object is cached and replaced as a whole on each change, so listeners may keep
        // the instance they were given.
        if(_stateCopy == null) {
            _stateCopy = createState();
        }
        return _stateCopy;
    }

    /** Takes over the state from another ResourceModel. */
    public void setState(@NonNull ResourceModelState state) {
        synchronized(this) {
            _stateCopy = state;

            _available = _stateCopy.isAvailable();
            _canceled = _stateCopy.isCanceled();
            _deleted = _stateCopy.isDeleted();
            _loading = _stateCopy.isLoading();
            _error = _stateCopy.getError();

            // Wakes threads blocked in waitUntilLoaded() so they re-check _loading.
            notifyAll();
        }

        // Listeners run after the lock is released, so callbacks can call back into this model
        // without holding its monitor.
        onStateChanged(state);

        if(_stateChangeObservable != null) {
            // Observers are notified asynchronously on the observable's looper; the state passed
            // is the one current at dispatch, not at delivery.
            _stateChangeObservable.postNotifyObservers(0, state);
        }
    }

    protected synchronized ResourceModelState createState() {
        boolean available = isAvailable();
        boolean loading = isLoading();
        boolean deleted = isDeleted();
        boolean canceled = isCanceled();
        int error = getError();

        return new ResourceModelState(available, loading, deleted, canceled, error);
    }

    protected void dispatchOnStateChanged() {
        ResourceModelState state;
        synchronized(this) {
            state = createState();
            _stateCopy = state;
            // notifyAll() has to run inside the monitor; it releases waiters once the new flags
            // are in place.
            notifyAll();
        }
        onStateChanged(state);

        if(_stateChangeObservable != null) {
            _stateChangeObservable.postNotifyObservers(0, state);
        }
    }

    protected void onStateChanged(@NonNull ResourceModelState state) {
        // intentionally empty, clients may override
    }

    protected void onProgressChanged() {
        // intentionally empty, clients may override
    }

    public ResourceModel<R> copyForEditing() {
        try {
            // Requires a public no-argument constructor on the concrete subclass, otherwise the
            // copy fails with a RuntimeException.
            ResourceModel<R> copy = getClass().newInstance();

            copy._id = _id;
            copy._resourceId = _resourceId;
            copy._resourceModelManager = _resourceModelManager;
            copy._available = _available;
            // The link lets updateOriginal() write the edited data back; copying a copy builds a
            // chain.
            copy._originalModel = this;
            copy._instance = copyInstance(_instance);
            copy.dispatchOnStateChanged();

            return copy;
        } catch(Exception e) {
            throw new RuntimeException("cannot copy model: " + getCombinedId() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Updates the original model (if set) with this's data.
     */
    @SuppressWarnings("unchecked")
    public void updateOriginal() {
        ResourceModel<?> model = this;
        if(model.getOriginalModel() != null) {
            R instance = (R) model.getInstance();
            // Walks to the root of the chain, so edits of nested copies always land on the first
            // model and not on the intermediate copy.
            do {
                model = model.getOriginalModel();
            } while(model.getOriginalModel() != null);

            // The root receives its own copy, so later edits of this copy do not change the root's
            // data.
            R instanceCopy = copyInstance(instance);
            model.setResourceInstance(instanceCopy, false);
        }
    }

    @SuppressWarnings("unchecked")
    private R copyInstance(R instance) {
        try {
            R copy;
            if(instance instanceof IFXCloneable) {
                copy = (R) ((IFXCloneable) instance).clone();
            }else {
                // Non-cloneable instances are copied by a serialize and deserialize round trip
                // through a buffer; this needs the manager to be a ResourceModelManagerImpl.
                ResourceModelManagerImpl modelManager = (ResourceModelManagerImpl) _resourceModelManager;
                Resource resource = modelManager.getResource(_resourceId);
                JNIDataBuffer buffer = new JNIDataBuffer();
                resource.serializeInstance(instance, buffer.getWriter());
                copy = (R) resource.createInstance(buffer.getReader());
                // Not reached when serialization throws, so the buffer is destroyed only on
                // success.
                buffer.destroy();
            }

            return copy;
        } catch(Exception e) {
            throw new RuntimeException("cannot copy instance: " + instance + ": " + e.getMessage(), e);
        }
    }

    /** Sets this model to loading if it has an error, was canceled or deleted. */
    public boolean setLoadingIfNeeded() {
        boolean ret = false;
        synchronized(this) {
            // statements must be executed within syncronized
            if(hasError() || _canceled || _deleted) {
                _loading = true;
                _error = 0;
                _loadedBytes = 0;
                _totalBytes = 0;
                _progress = 0.0f;

                ret = true;
            }
        }

        if(ret) {
            dispatchOnStateChanged();
        }

        return ret;
    }

    /**
     * Blocks until this model is no longer loading or a timeout elapsed.
     * Returns immediately if this model is not loading.
     */
    public synchronized ResourceModel<R> waitUntilLoaded() {
        // State change notifications are sent when the ResourceModel was
        // already unlocked, so _loading may change between acquiring the
        // lock and waiting. Therefore, a check using while(_loading) is needed.
        long timeoutMs = 5000;
        long t0 = System.nanoTime();
        // Loops because of spurious wakeups and because notifyAll also fires on progress-free
        // state changes that may keep _loading set.
        while(_loading) {
            try {
                wait(timeoutMs);
                long t1 = System.nanoTime();
                if((t1 - t0) >= timeoutMs * 1000 * 1000) {
                    Log.w("IFXCore", "Timeout during synchronous load of " + getCombinedId());
                    _loading = false;
                    _error = 8;
                }
            } catch(InterruptedException e) {
            }
        }

        // Callers must use the returned model, since substituteBy() may have redirected this one.
        return _substitutionModel != null ? _substitutionModel : this;
    }

    public synchronized void adoptObservers(@NonNull ResourceModel<?> resourceModel) {
        // The observable is shared with the other model and re-bound to this one, so the other
        // model's listeners now follow this one.
        _stateChangeObservable = resourceModel.getStateChangeObservable();
        _stateChangeObservable.setModel(this);
    }

    /** Stores the substitution model and notifies waiting threads. */
    public synchronized void substituteBy(ResourceModel<?> substitutionModel) {
        _substitutionModel = (ResourceModel<R>) substitutionModel;
        _loading = false;
        notifyAll();
    }

    /** Adds a state change observer. */
    public synchronized void addStateChangeListener(ResourceModelStateChangeListener observer, boolean notifyNow) {
        ResourceModelStateChangeObservable observers = getStateChangeObservable();
        observers.addObserver(observer, notifyNow);
    }

    public void removeStateChangeListener(ResourceModelStateChangeListener observer) {
        getStateChangeObservable().removeObserver(observer);
    }

    public synchronized ResourceModelStateChangeObservable getStateChangeObservable() {
        if(_stateChangeObservable == null) {
            _stateChangeObservable = new ResourceModelStateChangeObservable(this);
        }
        return _stateChangeObservable;
    }

    protected ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    public void setResourceModelManager(ResourceModelManager resourceModelManager) {
        _resourceModelManager = resourceModelManager;
    }

    @Nullable
    public ResourceModel<R> getOriginalModel() {
        return _originalModel;
    }

    public long getRefreshTime() {
        return _refreshTime;
    }

    public void setRefreshTime(long lastUpdateTime) {
        _refreshTime = lastUpdateTime;
    }

    @Override
    public String toString() {
        Object instance = getInstance();
        return "instance {" + getCombinedId() + "}: " + (instance != null ? instance : "instance is null");
    }

    private String getDebugDescription() {
        return "[" + getCombinedId() + "]";
    }
}
