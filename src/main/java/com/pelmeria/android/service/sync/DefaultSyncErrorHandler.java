/*
 * Reacts to a failed sync job by re-authenticating or by showing an error dialog, and ends by
 * running the caller's retry or cancel callback. An authentication failure runs a RetryableLogin
 * whose result leads to retry, to cancel or to a retry dialog. Other errors get a localized
 * message and a dialog whose Retry button appears only for retryable codes. The last dialog is
 * kept in _dialog, so a second error while it is showing is cancelled instead of stacking dialogs.
 * The optional loading indicator is hidden when an error is shown and shown again on Retry.
 */
package com.pelmeria.android.service.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.DefaultWebserviceErrorHandler;
import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.login.LoginResponseHandler;
import com.pelmeria.android.service.login.RetryableLogin;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.LoginResult;

public class DefaultSyncErrorHandler implements SyncService.SyncErrorHandler {
	
	private static final boolean LOG_DEBUG = false;
	
	protected ActivityBase _activity;
	protected AlertDialog _dialog;

	/**
	 * May be null; every use checks for null first.
	 */
	protected LoadingIndicator _loadingIndicator;
	
	public DefaultSyncErrorHandler(ActivityBase activity) {
		_activity = activity;
	}
	
	public DefaultSyncErrorHandler(ActivityBase activity, LoadingIndicator loadingIndicator) {
		_activity = activity;
		_loadingIndicator = loadingIndicator;
	}
	
	@Override
    public void handleSyncError(final SyncJob syncJob, final Runnable retryRunnable, final Runnable cancelRunnable) {
		Context context = getContext();

		SyncHandle syncHandle = syncJob.getSyncHandle();

    	CoreError error = syncHandle.getError();
    	if (error == null) { 	// nothing to report, just cancel
    		cancelRunnable.run();
    		return;
    	}
    	
    	if(null != _loadingIndicator)
    		_loadingIndicator.hideLoadingIndicator();
    	
    	// code 4: authentication failed
    	boolean isAuthError = (error.getCode() == 4);
    	if(isAuthError) {
    		
    		final Context finalContext = context;
				final Runnable runnable = retryRunnable;

	    	// A successful login re-runs the sync through retryRunnable. A failed login shows the
	    	// retry dialog with isFailedLogin set, which changes what OK does.
	    	RetryableLogin loginHelper = new RetryableLogin(_activity, 
	    			new LoginResponseHandler() {
	    		
	    		@Override
	    		public void loginRequestCancelled() {
	    			cancelRunnable.run();
	    		}
	    		
	    		@Override
	    		public void loginRequestCompleted(LoginResult response) {
	    			
	    			runnable.run();
	    		}
	    		
	    		@Override
	    		public void loginRequestFailed(Exception e) {
	    			
	    			
	    			String message = new DefaultWebserviceErrorHandler().getAlertMessage(finalContext, e);
					showRetryDialog(message, runnable, cancelRunnable, true);
	    		}
	    		
	    	}, true);

	    	loginHelper.execute();

    	} else {
    		
    		boolean canRetry = canRetry(error.getCode());
    		
			// check if the dialog is already showing.  If so, do not show it again
			if(null != _dialog && _dialog.isShowing()) {
				// The dialog already on screen keeps handling its own error, so this error is
				// dropped by cancelling.
				cancelRunnable.run();
				return;
			}

				String message = getErrorMessage(error.getCode());
				// Passing null hides the Retry button; for example, code 3 shows the update
				// message with only OK.
				showRetryDialog(message, canRetry ? retryRunnable : null, cancelRunnable, false);
    	}
	}
	
	/**
	 * Codes 3 and 8 return false; every other code, including unlisted ones, returns true.
	 */
	public boolean canRetry(int errorCode) {
		
		switch (errorCode) {
    	case 3:
    	case 8:
    		return false;	// errors that require an app update
    	default:
    		return true;
		}
		
	}

	/**
	 * Unlisted codes fall back to sync_failed; for example, code 2 gives that generic text, while
	 * code 7 gives the maintenance_mode text.
	 */
	public String getErrorMessage(int errorCode) {
		
		int resourceId;
		
		switch (errorCode) {
    	case 1:
    		resourceId = R.string.no_network_connection;
    		break;
    	case 3:
    	case 8:
    		resourceId = R.string.update_application_due_to_sync_error;
    		break;
    	case 4:
    		resourceId = R.string.authentication_failed;
    		break;	
    	case 5:
    		resourceId = R.string.sync_concurrent_modification;
    		break;
    	case 6:
    		resourceId = R.string.sync_internal_server_error;
    		break;
    	case 7:
    		resourceId = R.string.maintenance_mode;
    		break;
    	case 9:
    		resourceId = R.string.unknown_server_error;
    		break;
    	case 10:
    		resourceId = R.string.sync_storage_error;
    		break;

    	default:
    		resourceId = R.string.sync_failed;
    		break;
		}

		Context context = getContext();
		return context.getString(resourceId);
	}
	
	protected void showRetryDialog(String message, final Runnable retryRunnable, final Runnable cancelRunnable, final boolean isFailedLogin) {
		Context context = getContext();
    	final App app = App.getInstance();

    	AlertDialogBuilder builder = new AlertDialogBuilder(context);
    	// The back key acts as the OK button, so leaving with back still runs the same cleanup and
    	// callback.
    	builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
    	builder.setTitle(context.getString(R.string.error));
    	builder.setMessage(message);

    	if (retryRunnable != null) {
    		builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// The indicator is shown again because handleSyncError hid it before this
    				// dialog appeared.
    				if(null != _loadingIndicator)
    					_loadingIndicator.showLoadingIndicator();
    				
    				retryRunnable.run();
    			}
    		});
    	}
    	builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			//it's also possible sync failed without even credential being deleted
    			// we also need to logout if initial sync failed even if there is no credential
    			boolean hasClearedUserData = false;
    			
    			// Data is cleared only when user bidirectional sync is enabled and the user sync
    			// state is not OK or its timestamp is 0, as when the initial sync never completed.
    			if(app.getCoreServiceConfig().isUserBidiSyncEnabled()){
    				SyncInfo userInfo = app.getCoreService().getUserSyncInfo();
    				//check if the initial sync is completed and has succeeded
        			if(userInfo.getState()!= SyncDataState.OK ||userInfo.getTimeStamp()==0){
        				User user = app.getCurrentUser();  
        				user.clearCredentialsAndUserData();
        				hasClearedUserData = true;
        			}	
    			}
				// For example, a failed login during an initial sync clears the credentials and
				// then runs retryRunnable instead of cancelling; every other path cancels.
				if(isFailedLogin && hasClearedUserData && retryRunnable != null){
					retryRunnable.run();
				} else {
					cancelRunnable.run();
				}
    		}
    	});
    	
    	// Stored so that handleSyncError can tell whether this dialog is still showing.
    	_dialog = builder.create();
    	_dialog.setCanceledOnTouchOutside(false);
		_activity.showDialog(_dialog);
	}
	
	private Context getContext() {
		return _activity;
	}

}
