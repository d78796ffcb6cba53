package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * The instances a sync run changed, by domain and resource.
 */
public interface SyncChanges {
	int getChangeCount();

	int getChangeCount(int domainId);

	int getChangeCount(int domainId, int resourceId);

	int[] getResourceIds(int domainId);

	/**
	 * Updated and deleted keys are reported apart, each for one domain and one resource.
	 */
	Ident[] getUpdatedKeys(int domainId, int resourceId);

	Ident[] getDeletedKeys(int domainId, int resourceId);

	/** True if the sync cleared the whole resource in the domain. */
	boolean isCleared(int domainId, int resourceId);

	boolean isInstanceChanged(Ident key, int domainId, int resourceId);

	boolean isInstanceUpdated(Ident key, int domainId, int resourceId);

	boolean isInstanceDeleted(Ident key, int domainId, int resourceId);
}
