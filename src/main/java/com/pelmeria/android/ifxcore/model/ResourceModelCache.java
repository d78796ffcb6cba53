/*
 * Holds ResourceModels in one weak Cache per resource id, keyed by Ident, plus a weakly held list
 * of all models per resource id. getCache and getOrCreateCache synchronize on this object, so the
 * Cache for a resource id is created only once. Reads and writes of models then take that Cache's
 * own lock. A model drops out of lookups once no client holds it any more, but its key stays until
 * it is removed.
 */
package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A cache for {@link ResourceModel}s.
 * Bookkeeps the models per resource by {@link Ident} using weak references.
 */
@SuppressLint("UseSparseArrays")
public class ResourceModelCache {
    /**
     * Maps a resource id to its Cache of models. Inner Caches are created lazily by
     * getOrCreateCache and are removed from the map only by clear.
     */
    private HashMap<Integer, Cache<Ident, ResourceModel<?>>> _caches = new HashMap<>();
    /**
     * Keyed by each list's own getResourceId(). The lists are weakly held, so areAllModelsCached
     * turns false once no client keeps the list.
     */
    private Cache<Integer, ResourceModelListImpl<?>> _allCaches = new Cache<>();

    public ResourceModelCache() {
    }

    @Nullable
    public ResourceModel<?> getModel(int resourceId, @NonNull Ident id) {
        // Stays null both when the resource has no Cache yet and when the model under id was
        // collected.
        ResourceModel<?> model = null;
        // Reads _caches under the same lock that getOrCreateCache() holds.
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if(cache != null) {
            model = cache.get(id);
        }

        return model;
    }

    /**
     * Returns the models which were ever created from this resource and which
     * were not removed from the cache yet.
     */
    @NonNull
    public Set<ResourceModel<?>> getModels(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        Set<ResourceModel<?>> models;
        if(cache != null) {
            // Collected models are left out, so the set may have fewer entries than
            // getKeys(resourceId).
            models = cache.getValues();
        }else {
            models = new HashSet<>();
        }

        return models;
    }

    public void setModel(int resourceId, @NonNull Ident id, @NonNull ResourceModel<?> model) {
        // Checked at runtime because @NonNull is not enforced by the language.
        if(model == null) {
            throw new IllegalArgumentException("model is null");
        }

        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);
        // Replaces any model already stored under id, unlike setModelIfAbsent.
        cache.put(id, model);
    }

    @NonNull
    public ResourceModel<?> setModelIfAbsent(int resourceId, @NonNull Ident id, @NonNull ResourceModel<?> model) {
        if(model == null) {
            throw new IllegalArgumentException("model is null");
        }

        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);
        // Cache's methods lock the same monitor, and Java locks are reentrant, so holding it makes
        // the get and put one atomic step. Example: two callers pass different new models for id
        // X. The first stores its model, and the second gets that stored model back, so its own
        // model is never cached.
        synchronized(cache) {
            ResourceModel<?> cachedModel = cache.get(id);
            if(cachedModel == null) {
                cache.put(id, model);
                cachedModel = model;
            }

            return cachedModel;
        }
    }

    public void removeModel(int resourceId, @NonNull Ident id) {
        Cache<Ident, ResourceModel<?>> cache = getCache(resourceId);
        if(cache != null) {
            cache.remove(id);
        }
    }

    public void removeModels(int resourceId) {
        // Only empties the Cache and keeps it in _caches, so later setModel calls reuse it.
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if(cache != null) {
            cache.clear();
        }
    }

    /** Removes all cached models. */
    public synchronized void clear() {
        for(Cache<Ident, ResourceModel<?>> nodeCache : _caches.values()) {
            nodeCache.clear();
        }

        // Runs under the same lock as getCache and getOrCreateCache, so no new Cache can be added
        // between emptying the inner Caches and dropping them.
        _caches.clear();
        _allCaches.clear();
    }

    /** Gets the keys of all stored values. */
    @NonNull
    public Set<Ident> getKeys(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        // Returns a new empty set when the resource has no Cache. Keys of collected models are
        // still included.
        return cache != null ? cache.getKeys() : new HashSet<Ident>();
    }

    /** Removes all models with no hard reference in client space. */
    public void removeUnreferencedModels(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if(cache != null) {
            // Drops only Ident entries whose model was collected and leaves _allCaches untouched.
            cache.removeUnreferencedModels();
        }
    }

    /** Gets the list of all models for a resource. */
    @Nullable
    public ResourceModelListImpl<?> getAllModels(int resourceId) {
        // Null when no list was stored for the resource or the list was collected.
        ResourceModelListImpl<?> allModels = _allCaches.get(resourceId);

        return allModels;
    }

    /** Stores the list of all models. */
    public void setAllModels(@NonNull ResourceModelListImpl<?> allModels) {
        int resourceId = allModels.getResourceId();
        _allCaches.put(resourceId, allModels);
    }

    /** Check whether all models are cached for a resource. */
    public boolean areAllModelsCached(int id) {
        // True exactly when getAllModels(id) would return non-null.
        return _allCaches.get(id) != null;
    }

    public void dump() {
        Log.d("IFXCore", "ResourceModelCache:");
        for(Map.Entry<Integer, Cache<Ident, ResourceModel<?>>> entry : _caches.entrySet()) {
            Integer resourceId = entry.getKey();
            Cache<?, ?> cache = entry.getValue();
            Log.d("IFXCore", "Cache [" + resourceId + "]:");
            cache.dump();
        }
    }

    private synchronized Cache<Ident, ResourceModel<?>> getCache(int resourceId) {
        return _caches.get(resourceId);
    }

    /**
     * Synchronized so that two threads asking for the same new resource id share one Cache,
     * instead of one thread's Cache replacing the other's.
     */
    private synchronized Cache<Ident, ResourceModel<?>> getOrCreateCache(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if(cache == null) {
            cache = new Cache<>();
            _caches.put(resourceId, cache);
        }

        return cache;
    }
}
