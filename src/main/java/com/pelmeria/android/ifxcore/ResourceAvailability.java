package com.pelmeria.android.ifxcore;

/**
 * Whether an instance is stored locally. The ordinals are passed between the core and Java.
 */
public enum ResourceAvailability {
	NOT_AVAILABLE,
	AVAILABLE;

	public static ResourceAvailability fromOrdinal(int ordinal) {
		// An ordinal outside 0..1 throws ArrayIndexOutOfBoundsException.
		return values()[ordinal];
	}
}
