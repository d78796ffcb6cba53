package com.pelmeria.android.ifxcore;

/**
 * State of the synced data of a domain. The ordinals are passed between the core and Java, so the
 * order must not change.
 */
public enum SyncDataState {
	/** Never synced. */
	UNSYNCED,
	/** Last sync completed. */
	OK,
	/** Last sync failed or was cancelled; the data may be incomplete. */
	INCOMPLETE;

	public static SyncDataState fromOrdinal(int ordinal) {
		// An ordinal from the core outside 0..2 throws ArrayIndexOutOfBoundsException.
		return values()[ordinal];
	}
}
