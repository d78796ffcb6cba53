/*
 * Keeps values under keys through weak references, so a cached value can be garbage collected once
 * no other code holds it. Most methods synchronize on the Cache itself. A key whose value was
 * collected stays in the map: get returns null for it and getValues skips it, but getKeys still
 * lists it. The key goes away only through remove, clear or removeUnreferencedModels.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A thread-safe cache which keeps its values by key using weak references.
 */
public class Cache<K, V> {
    private HashMap<K, WeakReference<V>> _map = new HashMap<>();

    public Cache() {
    }

    /** Gets the keys of all stored values. */
    @NonNull
    public synchronized Set<K> getKeys() {
        // Copies the keys into a new set, so callers can iterate over the result while other
        // threads change the map.
        Set<K> set = new HashSet<>();
        set.addAll(_map.keySet());
        return set;
    }

    public synchronized void put(@NonNull K key, @NonNull V object) {
        _map.put(key, new WeakReference<>(object));
    }

    @Nullable
    public synchronized V get(@NonNull K key) {
        V ret = null;
        WeakReference<V> ref = _map.get(key);
        if(ref != null) {
            ret = ref.get();
        }
        return ret;
    }

    @NonNull
    public synchronized Set<V> getValues() {
        HashSet<V> values = new HashSet<>();
        // A value that was already collected is skipped, so this set can be smaller than
        // getKeys().
        for(WeakReference<V> ref : _map.values()) {
            V value = ref.get();
            if(value != null) {
                values.add(value);
            }
        }
        return values;
    }

    public synchronized void remove(@NonNull K key) {
        _map.remove(key);
    }

    public synchronized void removeUnreferencedModels() {
        // Keys are collected first and removed in a second loop, because removing from a HashMap
        // while iterating over its entry set throws ConcurrentModificationException.
        ArrayList<K> idsToRemove = new ArrayList<>();
        for(Map.Entry<K, WeakReference<V>> entry : _map.entrySet()) {
            if(entry.getValue().get() == null) {
                idsToRemove.add(entry.getKey());
            }
        }
        for(K id : idsToRemove) {
            _map.remove(id);
        }
    }

    public synchronized void clear() {
        _map.clear();
    }

    public void dump() {
        for(Map.Entry<K, WeakReference<V>> entry : _map.entrySet()) {
            K key = entry.getKey();
            WeakReference<V> value = entry.getValue();
            // Logs the class name of the live value, or a note that the weak reference is empty.
            Log.d("IFXCore", "key=" + key + ", value=" + (value.get() == null ? "null (empty WeakReference)" : value.get().getClass().getName()));
        }
    }
}
