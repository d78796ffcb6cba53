/*
 * Base for background loads that report their lifecycle to a ProgressListener: onPreExecute
 * signals start, onPostExecute and onCancelled signal completion, and onError signals failure. The
 * context constructor installs a LoadingDialogProgressListener and links it back to this job. The
 * no-argument constructor leaves both listener and context null, so the hooks do nothing and
 * showAlertDialog cannot be used.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.ifxshop.R;

public abstract class AsyncLoader<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements ProgressJob {
	protected ProgressListener _progressListener;
	protected boolean _cancelable = true;
	protected Context _context;
	
	public AsyncLoader() {
		
	}
	
	public AsyncLoader(Context context) {
		_context = context;
		setProgressListener(new LoadingDialogProgressListener(context));
	}
	
	public void cancel() {
		// Delegates to the base task's cancel(boolean) with true.
		cancel(true);
	}

	public boolean isCancelable() {
		return _cancelable;
	}

	protected void onCancelled() {
		// A cancelled load is reported as completed, not failed, so the progress UI closes without
		// an error.
		if (_progressListener != null)
			_progressListener.onProgressCompleted();
	}

	protected void onError(Exception ex) {
		if (_progressListener != null)
			_progressListener.onProgressFailed(ex);
	}

	protected void onPostExecute(Result result) {
		if (_progressListener != null)
			_progressListener.onProgressCompleted();
	}

	protected void onPreExecute() {
		if (_progressListener != null)
			_progressListener.onProgressStarted();
	}

	public void setCancelable(boolean cancelable) {
		_cancelable = cancelable;
	}

	/**
	 * progressListener must not be null, since it is told about this job straight away.
	 */
	public void setProgressListener(ProgressListener progressListener) {
		_progressListener = progressListener;
		progressListener.setProgressJob(this);
	}
	
	protected Context getContext() {
		return _context;
	}
	
	protected void showAlertDialog(int title, int message) {
		String titleMsg = _context.getString(title);
		String msg = _context.getString(message);
		showAlertDialog(titleMsg, msg);
	}
	
	protected void showAlertDialog(String title, String message) {
		// show message in alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button's listener is empty; clicking it only closes the dialog.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { }
		});
		builder.create().show();
	}
}
