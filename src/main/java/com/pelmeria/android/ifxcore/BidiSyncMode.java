package com.pelmeria.android.ifxcore;

/**
 * When locally modified instances of a resource are uploaded during sync. The ordinal is passed
 * to the core.
 */
public enum BidiSyncMode {
	/**
	 * The ordinal goes to the core, so new modes belong at the end only.
	 */
	DISABLED,
	ALWAYS,
	WHEN_MODIFIED,
	WHEN_MODIFIED_DELETE_WHEN_SYNCED
}
