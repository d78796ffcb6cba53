package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.util.HashMap;
import java.util.List;

/** 
 * Transparent Core data management layer based on resources.
 * (Interface).
 *
 */
public interface ResourceManager {

    /** Shutdown Core resource manager. */
    void shutdown();

    /** Destroy Core resource manager. */
    void destroy();

    // === MEMORY ===

    /** Check if memory needs to be emptied. */
    int checkMemory();

    // === APPLICATION STATE HANDLING ===

    /** Notify Core platform about backgrounding. */
    void onApplicationEnteredBackground();

    /** Notify Core platform about foregrounding. */
    void onApplicationEnteredForeground();


    // === SYNCHRONIZATION ===

    /** Enable automatic synchronization during foreground. */
    void enableAutoSync(@NonNull AutoSyncConfig config);

    /** Disable automatic synchronization during foreground.
     * Optionally cancel debounced syncs (immediately). */
    void disableAutoSync(@NonNull int[] resourceIds, boolean cancelDebouncedSyncs);


    // === DOMAINS AND RESOURCES ===

    /** Register a resource configuration used for local storage and server synchronization. */
    void registerResource(@NonNull Resource resourceConfig) throws ConfigurationException;

    /** Register a domain configuration used for local storage and server synchronization. */
    void registerDomain(@NonNull Domain domain) throws ConfigurationException;

    /** Unregister domain configuration. */
    void unregisterDomain(int domainId);

    /** Unregister all domain configurations. */
    void unregisterDomains();

    /** True, if domain for given resource exists and is configured. */
    boolean hasDomain(int resourceId);



    /**
     * Set the session id.
     * @param sessionId the current session id
     */
    void setSessionId(String sessionId);


    // ===== DOMAIN AND RESOURCE INDEXES ====

    /**
     * Load the index for a given domain.
     *
     * @param domainId id of domain to load indexes for
     */
    void loadDomainIndexes(int domainId);

    /**
     * Unload the indexes of a given domain to free up memory.
     *
     * @param domainId id of the domain to unload indexes for
     */
    void unloadDomainIndexes(int domainId);

    /** Search for resource instances that have matching attribute values. */
    void attributeSearch(@NonNull AttributeSearchQuery query, @NonNull AttributeSearchResultListener resultListener);

    // === RESOURCE LOADING ===

    /**
     * Start async loading of cached resource instance.
     */
    void loadInstance(int domainId, @NonNull Ident key, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Start async loading of cached resource instance.
     *
     * @param domainId id of the domain to which the resource belongs
     * @param key identifier for resource instance
     * @param variant optional variant to support multiple versions of a resource instance
     * @param refreshAge number of seconds. If instance age greater than refreshAge, retrieve from server.
     * @param listener resource listener which is notified about the loading status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              load request that triggered the callback, good for use with anonymous classes e.g.
     */
    void loadInstance(int domainId, @NonNull Ident key, @Nullable String variant, int refreshAge, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Blocking sequential load of a resource instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId
     * @param key
     * @throws CoreException
     *
     * @return loaded resource instance
     */
    @Nullable Object loadInstanceSynchronously(int domainId, @NonNull Ident key) throws CoreException;

    /**
     * Blocking sequential load of a resource instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId
     * @param key
     * @param variant optional variant
     * @throws CoreException
     *
     * @return loaded resource instance
     */
    @Nullable Object loadInstanceSynchronously(int domainId, @NonNull Ident key, @Nullable String variant) throws CoreException;
    
    /**
     * Cancel loading of a resource instance identified by domainId and key.
     */
    void loadInstanceCancel(int domainId, @NonNull Ident key, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Async loading of all instances of a certain resource.
     *
     * @param domainId
     * @param variant optional variant to support multiple versions of a resource instance
     * @param refreshAge number of seconds. If instance age greater than refreshAge, retrieve from server.
     * @param listener resource listener which is notified about the loading status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              load request that triggered the callback, good for use with anonymous classes e.g.
     */
    void loadAllInstances(int domainId, @Nullable String variant, int refreshAge, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Sequentially load all instances for a resource (blocking call)
     *
     * @param domainId domain id
     * @param variant optional variant to support multiple versions of a resource instance
     * @return loaded instances by key
     * @throws CoreException
     */
    @Nullable HashMap<Ident, Object> loadAllInstancesSynchronously(int domainId, @Nullable String variant) throws CoreException;

    /**
     * Load state of a specific resource instance regarding its availability.
     *
     * @param domainId
     * @param key
     * @param listener
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              load request that triggered the callback, good for use with anonymous classes e.g.
     */
    void loadInstanceState(int domainId, @NonNull Ident key, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Sequential load state (availability information) of a resource instance.
     *
     * @param domainId
     * @param key
     * @return ResourceState
     * @throws CoreException
     */
    @Nullable ResourceState loadInstanceStateSynchronously(int domainId, @NonNull Ident key) throws CoreException;

    /**
     * Lists all instance keys for a resource handled in the domain
     *
     * @param domainId domain id
     * @param listener listener that is called upon loading completed
     * @param token arbitrary object that helps to identify the callback
     */
    void loadAllInstanceKeys(int domainId, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Sequentially load all instance keys for a resource (blocking call)
     *
     * @param domainId domain id
     * @return a list of all instance keys
     * @throws CoreException
     */
    @Nullable List<Ident> loadAllInstanceKeysSynchronously(int domainId) throws CoreException;

    /**
     * Load a set of resource instances asynchronously.
     *
     * @param domainId id of Domain the instance belongs to
     * @param keys of instances of resources of same domain
     * @param variant optional variant
     * @param refreshAge number of seconds. If instance age greater than refreshAge, retrieve from server.
     * @param listener resource listener which is notified about the loading status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              load request that triggered the callback, good for use with anonymous classes e.g.
     */
    void loadBulkInstances(int domainId, @NonNull Ident[] keys, @Nullable String variant, int refreshAge, @NonNull ResourcesListener listener, @Nullable Object token);

    /**
     * Sequential load of a number of resource instances identified by keys.
     *
     * @param domainId domain id
     * @param keys Array of keys
     * @param variant optional variant to support multiple versions of a resource instance
     * @return loaded instances by key
     * @throws CoreException
     */
    @Nullable HashMap<Ident, Object> loadBulkInstancesSynchronously(int domainId, @NonNull Ident[] keys, @Nullable String variant) throws CoreException;

    // === RESOURCE STORING ===

    /**
     * Store a resource instance, call callback if resource was successfully stored. No conflict resolution if two clients want to store the same resourceId simultaneously.
     *
     * @param domainId id of Domain the instance belongs to
     * @param key ident of instance to store
     * @param instance data instance to store
     * @param listener resource listener which is notified about the storing status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     */
    void storeInstance(int domainId, @NonNull Ident key, @NonNull Object instance, @NonNull ResourcesListener listener, @Nullable Object token)
    		throws CoreException;
    
    /**
     * Store a resource instance, call callback if resource was successfully stored. No conflict resolution if two clients want to store the same resourceId simultaneously.
     *
     * @param domainId id of Domain the instance belongs to
     * @param key ident of instance to store
     * @param instance data instance to store
     * @param variant optional variant
     * @param listener resource listener which is notified about the storing status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     */
    void storeInstance(int domainId, @NonNull Ident key, @NonNull Object instance, @Nullable String variant, @NonNull ResourcesListener listener, @Nullable Object token)
            throws CoreException;

    /**
     * Blocking sequential store of a resource instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId id of domain the instance belongs to
     * @param key ident of instance to store
     * @param instance data instance to store
     * @throws CoreException
     */
    void storeInstanceSynchronously(int domainId, @NonNull Ident key, @NonNull Object instance) throws CoreException;

    /**
     * Blocking sequential store of a resource instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId id of domain the instance belongs to
     * @param key ident of instance to store
     * @param instance data instance to store
     * @param variant optional variant
     * @throws CoreException
     */
    void storeInstanceSynchronously(int domainId, @NonNull Ident key, @NonNull Object instance, @Nullable String variant) throws CoreException;

    /**
     * Store a set of resource instances asynchronously.
     *
     * @param domainId id of Domain the instances belong to
     * @param instances of resources by key ident
     * @param listener resource listener which is notified about the storing status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     * @throws CoreException
     */
    void storeBulkInstances(int domainId, @NonNull HashMap<Ident, Object> instances, @NonNull ResourcesListener listener, @Nullable Object token) throws CoreException;

    /**
     * Store a set of resource instances asynchronously.
     *
     * @param domainId id of Domain the instances belong to
     * @param instances of resources by key ident
     * @param variant optional variant
     * @param listener resource listener which is notified about the storing status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     * @throws CoreException
     */
    void storeBulkInstances(int domainId, @NonNull HashMap<Ident, Object> instances, @Nullable String variant, @NonNull ResourcesListener listener, @Nullable Object token) throws CoreException;


    /**
     * Store bulk data sequentially (blocking call).
     *
     * @param domainId id of Domain the instances belong to
     * @param instances map of resources by key ident
     * @throws CoreException
     */
    void storeBulkInstancesSynchronously(int domainId, @NonNull HashMap<Ident, Object> instances) throws CoreException;

    /**
     * Store bulk data sequentially (blocking call).
     *
     * @param domainId id of Domain the instances belong to
     * @param instances map of resources by key ident
     * @param variant optional variant
     * @throws CoreException
     */
    void storeBulkInstancesSynchronously(int domainId, @NonNull HashMap<Ident, Object> instances, @Nullable String variant) throws CoreException;

    // === SERIALIZABLE STORING ===

    /**
     * Store a serializable object with the specified key. No conflict resolution if two clients want to store the same key simultaneously.
     *
     * @param key key of serializable to store
     * @param siteData data instance to store
     */
    void storeSerializable(@NonNull String key, @NonNull SerializableResource siteData) throws CoreException;

    /**
     * Store a serializable object with the specified key and variant. No conflict resolution if two clients want to store the same key simultaneously.
     *
     * @param key key of serializable to store
     * @param siteData data instance to store
     * @param variant optional variant
     */
    void storeSerializable(@NonNull String key, @NonNull SerializableResource siteData, @Nullable String variant) throws CoreException;

    // === SERIALIZABLE LOADING ===

    /**
     * Blocking load of a serializable instance.
     *
     * @param key key of serializable to load
     * @throws CoreException
     *
     * @return loaded serializable resource instance
     */
    @Nullable Object loadSerializable(@NonNull String key, @NonNull Class<? extends SerializableResource> clazz) throws CoreException;

    /**
     * Blocking load of a serializable instance.
     *
     * @param key key of serializable to load
     * @param variant optional variant
     * @throws CoreException
     *
     * @return loaded serializable resource instance
     */
    @Nullable Object loadSerializable(@NonNull String key, @NonNull Class<? extends SerializableResource> clazz,
                                             @Nullable String variant) throws CoreException;

    // === SERIALIZABLE DELETION ===

    /**
     * Blocking delete of a serializable instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param key key of serializable to delete
     * @throws CoreException
     */
    void deleteSerializable(@NonNull String key)throws CoreException;

    // === RESOURCE DELETING ===

    /**
     * Delete a resource instance, call callback if resource was successfully deleted.
     *
     * @param domainId id of Domain the instance belongs to
     * @param key instance key
     * @param listener resource listener which is notified about the deletion status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     */
    void deleteInstance(int domainId, @NonNull Ident key, @NonNull ResourcesListener listener, @Nullable Object token)
            throws CoreException;

    /**
     * Blocking sequential delete of a resource instance. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId id of Domain the instances belong to
     * @param key instance key to delete
     * @throws CoreException
     */
    void deleteInstanceSynchronously(int domainId, @NonNull Ident key) throws CoreException;

    /**
     * Delete a set of resource instances asynchronously.
     *
     * @param domainId id of Domain the instances belong to
     * @param keys array of keys to delete
     * @param listener resource listener which is notified about the deletion status
     * @param token optional object that will be passed to the listener to support identifying the corresponding
     *              request that triggered the callback, good for use with anonymous classes e.g.
     * @throws CoreException
     */
    void deleteBulkInstances(int domainId, @NonNull Ident[] keys, @NonNull ResourcesListener listener, @Nullable Object token) throws CoreException;

    /**
     * Blocking sequential delete of a set of resource instances. Use only if thread blocking is not problematic, e.g. in unit tests.
     *
     * @param domainId
     * @param keys array of instance keys to delete
     * @throws CoreException
     */
    void deleteBulkInstancesSynchronously(int domainId, @NonNull Ident[] keys) throws CoreException;

    /**
     * Deletes all instances of a domain from local storage.
     *
     * @param domainId
     */
    void deleteDomainSynchronously(int domainId);

    /**
     * Deletes instances of a resource from local storage.
     *
     * @param resourceId (assigned by Core resource manager)
     * @param variantTypeForKey
     */
    void deleteResourceSynchronously(int resourceId, int variantTypeForKey);

    /**
     * Deletes all instances of a resource from local storage.
     *
     * @param resourceId (assigned by Core resource manager)
     */
    void deleteResourceSynchronously(int resourceId);

    /**
     * Deletes instances of multiple resources from local storage.
     *
     * @param keys
     * @param resourceId
     */
    void deleteResourcesSynchronously(int[] keys, int resourceId);

    // === SYNCHRONIZATION ===

    /** Synchronize resources.
     *
     * @param resourceIds
     */
    @Nullable SyncHandle syncDomains(@NonNull int[] resourceIds);

    /** Retrieve time of the last successful synchronization. */
    long lastSuccessfulSyncTime(int domainId);

    /** Retrieve information about the last successful synchronization. */
    @Nullable SyncInfo lastSuccessfulSyncInfo(int domainId);

    /** Cancel an already requested or pending synchronization.
     * @return true if syncs were removed from client-side queue, false otherwise */
    boolean cancelSync(@NonNull SyncHandle handle);

    /** Bind a synchronization listener which is informed about synchronization progress and completion. */
    void addSyncListener(SyncListener listener);

    /** Unbind a synchronization listener which is informed about synchronization progress and completion. */
    void removeSyncListener(SyncListener listener);

    /**
     * Takes the same resource id array as syncDomains and returns a handle, or null, in the same
     * way.
     */
    @Nullable SyncHandle syncDomainsSimulation(@NonNull int[] resourceIds);


}
