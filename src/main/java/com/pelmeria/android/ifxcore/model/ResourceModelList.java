package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/**
 * A base list type for {@link com.pelmeria.android.ifxcore.model.ResourceModel}s.
 */
public interface ResourceModelList<R extends ResourceModel<?>> {
    /**
     * Listeners may be held weakly by an implementation, so callers should keep their own
     * reference.
     */
    interface Observer {
        int MESSAGE_UPDATED = 0;

        /**
         * Called after the list content or its loading state changed.
         */
        void onModelListUpdated(ResourceModelList<?> list);
    }

    /** Adds an observer to the list. */
    void addObserver(Observer listener);

    /**
     * Adds an observer to the list. Notifies the listener if notifyNow is true.
     */
    void addObserver(Observer listener, boolean notifyNow);

    /** Removes a listener from the list. */
    void removeObserver(Observer listener);

    /**
     * Returns all ResourceModels for this list of the same type.
     */
    @NonNull
    List<R> getModels();

    /** Deletes all models from this list. */
    void deleteAll();

    /** Gets the id of the resource managed by this list. */
    int getResourceId();

    /**
     * Returns true if this list has already completely loaded. Returns false
     * if:
     *
     *  - the model list was not yet loaded
     *  - the model list could not be loaded (see getLoadError()).
     *
     * To test if the list currently loading, use isLoading().
     */
    boolean isLoaded();

     /**
     * Returns true if this list is currently loading.
     */
    boolean isLoading();

    /**
     * Gets the last error that occurred when loading this list.
     *
     * @return 0 if the list was successfully loaded, otherwise an error code to
     * find out the reason of the error.
     * @see com.pelmeria.android.ifxcore.model.ResourceModelLoadError
     */
    int getLoadError();

    /**
     * Checks whether this list contains a model with the given id.
     */
    boolean contains(Ident id);
}
