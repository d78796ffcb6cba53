package com.pelmeria.android.ifxcore;

import java.util.HashMap;

/**
 * Replaces classes by subclasses wherever resources and models are created, so that a variant
 * of the app can extend them.
 */
public class OverrideClassRegistry {

	private final HashMap<Class<?>, Class<?>> _overrides = new HashMap<Class<?>, Class<?>>();

	public synchronized void setOverrideClass(Class<?> clazz, Class<?> overrideClass) {
		_overrides.put(clazz, overrideClass);
	}

	/**
	 * The class registered for clazz, followed through chains of overrides; clazz itself when
	 * none is registered. Null stays null.
	 */
	public synchronized <T> Class<T> getOverrideClass(Class<T> clazz) {
		Class<?> result = clazz;
		Class<?> override;
		// Follows chains: with A to B and B to C registered, A gives C. A class mapped to itself
		// ends the walk.
		while (result != null && (override = _overrides.get(result)) != null && override != result) {
			result = override;
		}
		@SuppressWarnings("unchecked")
		Class<T> t = (Class<T>) result;
		return t;
	}
}
