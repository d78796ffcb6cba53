package com.pelmeria.android.ifxcore;

/**
 * Receives the progress of a sync run. The resource manager calls these from its sync thread.
 */
public interface SyncListener {
	/**
	 * All calls arrive on the sync thread, so Android UI work must be posted to the main thread.
	 */
	void syncStarted(SyncHandle syncHandle);

	void syncUpProgressed(SyncHandle syncHandle);

	void syncDownStarted(SyncHandle syncHandle);

	void syncDownProgressed(SyncHandle syncHandle);

	void syncDomainStarted(SyncHandle syncHandle, int domainId);

	void syncDomainFinished(SyncHandle syncHandle, int domainId);

	void syncFinished(SyncHandle syncHandle);

	void syncFailed(SyncHandle syncHandle);
}
