/*
 * Holds the state of one sync run started by MockResourceManager.syncDomains, with the domain ids
 * fixed at construction. Listeners read the run's progress and error through getDownProgress and
 * getError while DummySyncThread is still writing them.
 */
package com.pelmeria.android.ifxcore.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;

/**
 * Progress and a failed run's error are pushed in by DummySyncThread via setProgress and
 * setError; the other counters and flags are constant.
 */
public class MockSyncHandle implements SyncHandle
{
    private int[] _domainIds;
    private SyncState _syncState;
    private float _progress;
    private CoreError _error;

    public MockSyncHandle(int[] domainIds)
	{
        super();
        _domainIds = domainIds;
    }

    @NonNull
    @Override
	public int[] getDomainIds()
	{
		return _domainIds;
	}

	@NonNull
	@Override
	public int[] getDomainsFinished()
	{
		// Returns the constructor's array, the same one getDomainIds returns.
		return _domainIds;
	}

    @Nullable
	@Override
	public CoreError getError()
	{
		return _error;
	}

	@NonNull
	@Override
	public SyncState getSyncState()
	{
		// Null unless setSyncState has been called.
		return _syncState;
	}

	@Override
	public float getDownProgress()
	{
		return _progress;
	}

	/**
	 * Does nothing; a run is stopped through MockResourceManager.cancelSync.
	 */
	@Override
	public void cancel()
	{
	}

	@Override
	public int getDownChangeCount()
	{
		return 0;
	}

	@Override
	public int getDownChangeCountProcessed()
	{
		return 0;
	}

	@Override
	public boolean isInitSync()
	{
		return false;
	}

	@Override
	public float getUpProgress()
	{
		return 0f;
	}

    @NonNull
    @Override
    public SyncChanges getDownChanges()
    {
        // Each call returns a new empty change set, as does getUpChanges.
        return new MockSyncChanges();
    }

	@Override
	public boolean isAutoSync()
	{
		return false;
	}

	public void setProgress(float progress)
	{
		_progress = progress;
	}

	public void setError(CoreError error)
	{
		_error = error;
	}

	public void setSyncState(SyncState syncState)
	{
		_syncState = syncState;
	}

    @NonNull
    @Override
	public SyncChanges getUpChanges()
	{
		return new MockSyncChanges();
	}

	@Override
	public boolean isSimulation()
	{
		return false;
	}
}
