package com.pelmeria.android.ifxcore.model;

import java.util.List;

/**
 * The loading of several models at once. The list of models keeps the order of the requested
 * ids; models are replaced in it as they finish loading.
 */
public interface ResourceModelsLoad<R extends ResourceModel<?>> {

    /** Told whenever some of the models have finished loading. */
    interface Observer {
        /**
         * Called each time more models finish, not once at the end.
         */
        void onResourceModelsLoadUpdated(ResourceModelsLoad<?> load);
    }

    /**
     * Same length and order as the requested ids; entries are replaced as their loading finishes.
     */
    List<R> getModels();

    List<R> getAvailableModels();

    List<R> getUnavailableModelsLoading();

    List<R> getUnavailableModelsWithError();

    /** True once the first loaded models have arrived, or nothing had to be loaded. */
    boolean isFirstBatchDone();

    /** True once no model is loading any more. */
    boolean isDone();

    /**
     * Blocks the calling thread until isFirstBatchDone would be true.
     */
    void awaitFirstBatchDone();

    void awaitDone();

    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
