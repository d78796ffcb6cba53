/*
 * Read-only view of a running sync over a set of domain ids. It exposes the sync's state, error,
 * change counts, up and down progress and finished domains, plus a way to cancel it.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface SyncHandle {
	public @NonNull int[] getDomainIds();
	
	public boolean isAutoSync();
	
	public boolean isInitSync();

	public boolean isSimulation();
	
	public @NonNull SyncState getSyncState();
	
	public @Nullable CoreError getError();

	public int getDownChangeCount();
	
	public int getDownChangeCountProcessed();
	
	public @NonNull SyncChanges getDownChanges();
	
	public @NonNull SyncChanges getUpChanges();

	/**
	 * Compare with getDomainIds to see which domains are still pending.
	 */
	public @NonNull int[] getDomainsFinished();
	
	public float getDownProgress();
	
	public float getUpProgress();

	public void cancel();
}
