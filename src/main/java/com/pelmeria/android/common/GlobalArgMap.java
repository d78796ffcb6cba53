/*
 * Holds objects in one lazily created, process-wide map keyed by long, so components can hand an
 * object to each other by passing only its key. put(Object) picks a random key and returns it;
 * remove returns the stored object and drops it.
 */
package com.pelmeria.android.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GlobalArgMap {
	private static GlobalArgMap _instance;
	private Map <Long, Object> _map = new HashMap <Long, Object>();
	private Random _random = new Random();
	
	private GlobalArgMap() { }
	
	/**
	 * Returns null for an unknown or already removed key.
	 */
	public static Object get(long key) {
		return getInstance().getInternal(key);
	}
	
	public static void put(long key, Object object) {
		getInstance().putInternal(key, object);
	}
	
	public static long put(Object object) {
		return getInstance().putInternal(object);
	}
	
	public static Object remove(long key) {
		return getInstance().removeInternal(key);
	}
	
	private static GlobalArgMap getInstance() {
		if (_instance == null)
			_instance = new GlobalArgMap();
		return _instance;
	}
	
	private Object getInternal(long key) {
		return _map.get(key);
	}
	
	private void putInternal(long key, Object object) {
		_map.put(key, object);
	}
	
	private long putInternal(Object object) {
		 long key = _random.nextLong();
		 put(key, object);
		 return key;
	}
	
	private Object removeInternal(long key) {
		return _map.remove(key);
	}
}
