package com.pelmeria.android.ifxcore;

/**
 * Phase of a running sync.
 */
public enum SyncState {
	STARTED,
	UPLOADING,
	DOWNLOADING,
	FINISHED,
	FAILED,
	CANCELLED
}
