package com.pelmeria.android.ifxcore;

/**
 * How the instances of a resource are stored: in the key-value store or as one file each.
 */
public enum StoreType {
	/**
	 * Instances share the key-value store; with FILE each has its own file.
	 */
	KV,
	FILE
}
