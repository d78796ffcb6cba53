package com.pelmeria.android.ifxcore;

/**
 * How the key of a linked resource instance is derived from the key of an instance.
 */
public enum KeyDerivationMode {
	/**
	 * The linked instance is stored under the very same key.
	 */
	SAME_KEY
}
