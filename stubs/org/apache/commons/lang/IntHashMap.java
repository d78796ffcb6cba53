/*
 * Stand-in: a public, generic map with int keys under the name that the app imports. The
 * commons-lang 2.6 jar on the class path has a class of this name, but package-private and not
 * generic; this one keeps its no-argument constructor, get(int) and put(int, Object), which
 * commons-lang itself calls.
 */
package org.apache.commons.lang;

import java.util.HashMap;
import java.util.Set;

public class IntHashMap<V> {

    private final HashMap<Integer, V> _map = new HashMap<Integer, V>();

    public IntHashMap() {
    }

    public V get(int key) {
        return _map.get(key);
    }

    public V put(int key, V value) {
        return _map.put(key, value);
    }

    public V remove(int key) {
        return _map.remove(key);
    }

    public boolean containsKey(int key) {
        return _map.containsKey(key);
    }

    /**
     * The commons-lang class has no such method.
     */
    public Set<Integer> keySet() {
        return _map.keySet();
    }

    public synchronized void clear() {
        _map.clear();
    }
}
