/*
 * Wraps one sync run for a screen. execute starts a sync with this object as the completion
 * listener and as the loading indicator of a DefaultSyncErrorHandler, then shows a FontLoadDialog.
 * Sync success, sync failure and cancellation each report to the ResponseHandler. The synchronized
 * _cancelled and _done flags keep a cancellation from reporting after a result, and a result from
 * reporting after a cancellation.
 */
package com.pelmeria.android.service.sync;

import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.ifxshop.R;

public class EasySyncRequest implements SyncService.SyncCompletionListener, LoadingIndicator {

	private ActivityBase _activity;
	private ResponseHandler<Void> _responseHandler;

	/**
	 * Once set, both sync callbacks return without reporting or hiding the dialog.
	 */
	private boolean _cancelled;
	private boolean _done;
	
	public EasySyncRequest(ActivityBase activity, ResponseHandler<Void> responseHandler) {
		_activity = activity;
		_responseHandler = responseHandler;
	}

	@Override
	public void hideLoadingIndicator() {
		FontLoadDialog.finalDismiss();
	}
	
	@Override
	public synchronized void onSyncFailed(SyncHandle syncHandle) {
		if (_cancelled) { return; }
		
		this.hideLoadingIndicator();

		CoreError error = syncHandle.getError();
		// Falls back to the unknown_error string when the handle carries no error.
		String message = (error != null) ? error.getMessage() : _activity.getString(R.string.unknown_error);
		
		_responseHandler.onRequestFailed(new Exception(message));
		_done = true;
	}

	@Override
	public synchronized void onSyncFinished(SyncHandle syncHandle) {
		if (_cancelled) { return; }
		
		this.hideLoadingIndicator();
		
		_responseHandler.onRequestCompleted(null);
		_done = true;
	}

	@Override
	public void showLoadingIndicator() {
		FontLoadDialog.show(_activity);
		// Cancelling the loading dialog cancels the whole request. The listener is set each time
		// the indicator is shown, including when the error handler shows it again on Retry.
		FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				EasySyncRequest.this.cancel();
			}
		});
	}
	
	/**
	 * If a result was already delivered, only the flag is set and nothing is reported again.
	 */
	public synchronized void cancel() {
		_cancelled = true;
		if (!_done) {
			hideLoadingIndicator();
			_responseHandler.onRequestFailed(new Exception("Cancelled"));
		}
	}
	
	public void execute() {
    	App app = App.getInstance();
    	SyncService syncService = app.getSyncService();
    	
    	syncService.startSync(this, null, new DefaultSyncErrorHandler(_activity, this));

		this.showLoadingIndicator();
	}

}
