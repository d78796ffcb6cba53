package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/** Interface to load, store and manage resource models. */
public interface ResourceModelManager {

    /** Gets all models for the specified resource. */
    @NonNull
    ResourceModelList<? extends ResourceModel<?>> getAllModels(int resourceId);

    /** Gets all models for the specified resource, using the given options. */
    @NonNull
    ResourceModelList<? extends ResourceModel<?>> getAllModels(int resourceId, int options);

    /** Gets a single model. */
    @NonNull
    ResourceModel<?> getModel(int resourceId, @NonNull Ident id);

    /** Gets a single model, using the given options. */
    @NonNull
    ResourceModel<?> getModel(int resourceId, @NonNull Ident id, int options);

    /** Gets a model from memory or from storage but not from the server. */
    @Nullable
    ResourceModel<?> getModelSynchronously(int resourceId, @NonNull Ident id);

    /** Gets models from memory or from storage but not from the server. */
    @NonNull
    ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids);

    /** Gets models from memory or from storage but not from the server. */
    @NonNull
    ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids, int options);

    /** Stores a model in memory only. */
    void storeModel(@NonNull ResourceModel<?> model);

    /** Stores models in memory only. */
    void storeModels(@NonNull List<ResourceModel<?>> models);

    /** Deletes a model from memory (and storage). */
    void deleteModel(@NonNull ResourceModel<?> model);

    /** Delete models from memory (and storage). */
    void deleteModels(@NonNull List<ResourceModel<?>> models);

    /** Deletes all models from memory (and storage). */
    void deleteAllModels(int resourceId);

    /** Creates a model from parameters. */
    @Nullable
    ResourceModel<?> createModel(int resourceId, Ident id, @NonNull Object params);

    /** Returns whether a model exists (in memory, on disk or on the server, possibly checked asynchronously). */
    boolean existsModel(int resourceId, @NonNull Ident key);

    /** Creates a temporary model (that is not stored in memory or on disk) from parameters. */
    @NonNull
    ResourceModel<?> createTempModel(int resourceId, @NonNull Object params);

    /** Cancels loading a model that has been started. */
    void cancelLoadModel(int resourceId, @NonNull Ident id);

    /** Updates a model with the latest parameters. */
    @NonNull
    ResourceModel<?> updateTempModel(@NonNull ResourceModel<?> model, @NonNull Object params);

    /** Clear the resource cache (memory and disk). */
    void clearCache();
}
