/*
 * Bundles one sync request: the domain ids to sync, the optional progress, error and completion
 * handlers, and the SyncHandle assigned once the sync runs. Jobs chain through setNext and getNext
 * into a singly linked list. setDone reports the outcome by checking the handle's error: no error
 * calls onSyncFinished, anything else calls onSyncFailed.
 */
package com.pelmeria.android.service.sync;

import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.SyncService.SyncCompletionListener;
import com.pelmeria.android.service.sync.SyncService.SyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService.SyncProgressHandler;

public class SyncJob {

	private SyncCompletionListener _syncCompletionListener;
	private SyncErrorHandler _errorHandler;
	private SyncProgressHandler _syncListener;
	private int[] _domainIds;
	
	private SyncHandle _syncHandle;
	
	private SyncJob _next;

	public SyncJob(int[] domainIds, SyncCompletionListener syncCompletionListener) {
		// Leaves the progress and error handlers null.
		this(domainIds, syncCompletionListener, null, null);
	}
	public SyncJob(int[] domainIds, SyncCompletionListener syncCompletionListener, SyncProgressHandler syncListener, SyncErrorHandler errorHandler) {
		super();
		_domainIds = domainIds;
		_syncListener = syncListener;
		_errorHandler = errorHandler;
		_syncCompletionListener = syncCompletionListener;
	}
	/**
	 * Leaves every field null.
	 */
	public SyncJob() {}
	
	public int[] getDomainIds() {
		return _domainIds;
	}
	
	public SyncErrorHandler getErrorHandler() {
		return _errorHandler;
	}
	public SyncJob getNext() {
		return _next;
	}

	public SyncCompletionListener getSyncCompletionListener() {
		return _syncCompletionListener;
	}

	/**
	 * Same field as getSyncCompletionListener; both setters also write that one field.
	 */
	public SyncCompletionListener getSyncFinishedListener() {
		return _syncCompletionListener;
	}

	public SyncHandle getSyncHandle() {
		return _syncHandle;
	}

	public SyncProgressHandler getSyncListener() {
		return _syncListener;
	}

	public boolean hasNext() {
		return (_next != null);
	}

	/**
	 * When a completion listener is set, setSyncHandle must be called first, since notifyListeners
	 * reads the handle's error without a null check.
	 */
	public void setDone() {
		this.notifyListeners();
	}
	
	public void setErrorHandler(SyncErrorHandler errorHandler) {
		_errorHandler = errorHandler;
	}

	public void setNext(SyncJob next) {
		_next = next;
	}

	public void setSyncCompletionListener(SyncCompletionListener syncCompletionListener) {
		_syncCompletionListener = syncCompletionListener;
	}

	public void setSyncFinishedListener(SyncCompletionListener syncCompletionListener) {
		_syncCompletionListener = syncCompletionListener;
	}

	public void setSyncHandle(SyncHandle syncHandle) {
		_syncHandle = syncHandle;
	}

	public void setSyncListener(SyncProgressHandler syncListener) {
		_syncListener = syncListener;
	}

	private void notifyListeners() {
		// With no completion listener the handle is never read, so a job without a handle can
		// still be marked done.
		if (_syncCompletionListener != null) {
			if (_syncHandle.getError() == null) {
				_syncCompletionListener.onSyncFinished(_syncHandle);
			} else {
				_syncCompletionListener.onSyncFailed(_syncHandle);
			}
		}
	}

}
