/*
 * Decorates another SyncHandle and forwards each call to it unchanged, except getError, which can
 * be overridden. setError stores an error that getError returns in place of the wrapped handle's
 * own, and passing null restores forwarding.
 */
package com.pelmeria.android.service.sync;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;

public class SyncHandleWrapper implements SyncHandle {

	private SyncHandle _syncHandle;
	/**
	 * When non-null, this takes precedence over the wrapped handle's error.
	 */
	private CoreError _error;

	public SyncHandleWrapper(SyncHandle syncHandle) {
		_syncHandle = syncHandle;
	}

	@Override
	public void cancel() {
		_syncHandle.cancel();
	}

	@Override
	@NonNull
	public int[] getDomainIds() {
		return _syncHandle.getDomainIds();
	}

	@Override
	@NonNull
	public int[] getDomainsFinished() {
		return _syncHandle.getDomainsFinished();
	}

	@Override
	public int getDownChangeCount() {
		return _syncHandle.getDownChangeCount();
	}

	@Override
	public int getDownChangeCountProcessed() {
		return _syncHandle.getDownChangeCountProcessed();
	}

	@Override
	@NonNull
	public SyncChanges getDownChanges() {
		return _syncHandle.getDownChanges();
	}

	@Override
	public float getDownProgress() {
		return _syncHandle.getDownProgress();
	}

	@Nullable
	@Override
	public CoreError getError() {
		// For example, if the wrapped handle reports no error but setError(e) was called, this
		// returns e, so SyncJob.setDone treats the job as failed and calls onSyncFailed.
		return (_error != null) ? _error : _syncHandle.getError();
	}

	@Override
	@NonNull
	public SyncState getSyncState() {
		return _syncHandle.getSyncState();
	}

	@Override
	@NonNull
	public SyncChanges getUpChanges() {
		return _syncHandle.getUpChanges();
	}

	@Override
	public float getUpProgress() {
		return _syncHandle.getUpProgress();
	}

	@Override
	public boolean isAutoSync() {
		return _syncHandle.isAutoSync();
	}

	@Override
	public boolean isInitSync() {
		return _syncHandle.isInitSync();
	}

	@Override
	public boolean isSimulation() {
		return _syncHandle.isSimulation();
	}

	public void setError(CoreError error) {
		_error = error;
	}

}
