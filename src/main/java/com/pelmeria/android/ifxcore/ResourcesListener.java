package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

/**
 * Listener for callbacks on load, store and delete operations of Core resources.
 *
 */
public interface ResourcesListener {

    /**
     * Loading of an instance succeeded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param instance requested object instance
     */
    void resourceLoaded(int resourceId, @NonNull Ident key, @NonNull Object instance, boolean fromLocalStorage, @Nullable Object token);

    /**
     * Loading of an instance failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance in the resManager
     * @param error error code
     */
    void resourceLoadFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, @Nullable Object token);

    /** Progress of loading an instance. */
    void resourceLoadProgress(int resourceId, @NonNull Ident key, float percent, int current, int total, @Nullable Object token);

    /**
     * Loading of an instance was cancelled.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance in the resManager
     */
    void resourceLoadCancelled(int resourceId, @NonNull Ident key, @Nullable Object token);

    /**
     * Cancelling the loading of an instance failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance in the resManager
     * @param error error code
     */
    void resourceLoadCancelFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, @Nullable Object token);

    /**
     * All instances of a certain resource have been loaded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param instances object instances
     */
    void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> instances, @Nullable Object token);

    /**
     * Loading of all instances has failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param e error code
     */
    void resourceLoadAllFailed(int resourceId, @NonNull CoreError e, @Nullable Object token);

    /**
     * All instance keys of a certain resource have been loaded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param keys instance keys
     */
    void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> keys, @Nullable Object token);

    /**
     * Loading of all instance keys has failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param e error code
     */
    void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError e, @Nullable Object token);

    /**
     * Bulk loading of instances finished.
     *
     * @param resourceId id of the resource the loaded instances belong to
     * @param instances loaded object instances by key
     * @param keys instance keys
     * @param errors errors by key
     */
    void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> instances, @NonNull List<Ident> keys, HashMap<Ident, CoreError> errors, @Nullable Object token);

    /**
     * The resource availability + last changed timestamp have been loaded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance in the resManager
     * @param state state with availability and last changed timestamp
     * @param token arbitrary object that the callback might use to identify it
     */
    void resourceLoadedState(int resourceId, @NonNull Ident key, @NonNull ResourceState state, @Nullable Object token);

    /**
     * Loading the availability of the instance failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance in the resManager
     * @param e error code
     */
    void resourceLoadStateFailed(int resourceId, @NonNull Ident key, @NonNull CoreError e, @Nullable Object token);

    /**
     * Storing of an instance succeeded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance that the resManager stored
     */
    void resourceStored(int resourceId, @NonNull Ident key, @Nullable Object token);

    /**
     * Storing of an instance failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key key of the instance that the resManager stored
     * @param error error code
     */
    void resourceStoreFailed(int resourceId, @NonNull Ident key, CoreError error, @Nullable Object token);

    /**
     * Bulk storing of instances succeeded.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param key keys of the instances that the resManager stored
     */
    void resourceStoredBulk(int resourceId, @NonNull List<Ident> key, @Nullable Object token);

    /**
     * Bulk storing of instances failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param keys of the instance that failed to store
     * @param e error code
     */
    void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> keys, @NonNull CoreError e, @Nullable Object token);

    /**
     * Deletion of an instance succeeded.
     *
     * @param resourceId id of the resource the deleted instance belonged to
     * @param key key of the instance that the resManager deleted
     */
    void resourceDeleted(int resourceId, @NonNull Ident key, @Nullable Object token);

    /**
     * Deletion of an instance failed.
     *
     * @param resourceId id of the resource the instance belongs to
     * @param key key of the instance that failed to delete
     * @param error error code
     */
    void resourceDeleteFailed(int resourceId, @NonNull Ident key, @NonNull CoreError error, @Nullable Object token);

    /**
     * Bulk deletion of instances succeeded.
     *
     * @param resourceId id of the resource the deleted instances belonged to
     * @param key keys of the instances that the resManager deleted
     */
    void resourceDeletedBulk(int resourceId, @NonNull List<Ident> key, @Nullable Object token);

    /**
     * Bulk deletion of an instance failed.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param keys of the instance that failed to delete
     * @param error error code
     */
    void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> keys, @NonNull CoreError error, @Nullable Object token);

    /**
     * All instances of a certain resource have been deleted.
     *
     * @param resourceId id of the resource the deleted instances belonged to
     * @param keys keys of the deleted instances
     */
    void resourceDeletedAll(int resourceId, @NonNull List<Ident> keys, @Nullable Object token);

    /**
     * All instances of a certain resource could not be deleted.
     *
     * @param resourceId id of the resource the loaded instance belongs to
     * @param error error code
     */
    void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object token);

}
