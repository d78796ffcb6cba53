/*
 * Coordinates data syncs with the resource manager and reports their progress and outcome to
 * registered UI handlers and app-wide broadcasts. start registers a UISyncListener that wraps this
 * service, so the SyncListener callbacks here are delivered through that wrapper's Handler; stop
 * removes it and relies on start having set _rm. startSync asks the resource manager for a handle,
 * and when none is returned the job is parked and restarted once the running sync ends.
 * syncFinished and syncFailed both end in onPostSync, which is reached directly, after a login
 * attempt, or after an error handler's retry or skip. onPostSync removes the handle and, once no
 * handles remain and no job is queued, tells every handler whether the last sync succeeded.
 */
package com.pelmeria.android.service.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.login.LoginResponseHandler;
import com.pelmeria.android.service.sync.background.BackgroundSyncScheduler;
import com.pelmeria.ifxshop.R;
import com.pelmeria.xml.AuthenticationException;
import com.pelmeria.xml.LoginResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * SyncService is responsible for synching data with the backend. This involves showing
 * progress and errors.
 */
public class SyncService implements SyncListener {
	private static final boolean LOG_DEBUG = false;
	public static final String SYNC_FAILED = "SYNC_FAILED";
	public static final String SYNC_STARTED = "SYNC_STARTED";
	public static final String LOGIN_FAILED = "LOGIN_FAILED";
	/**
	 * Job whose handle was last accepted by the resource manager; its error handler is consulted
	 * on failure and it is passed to setDone once every handle has finished.
	 */
	private SyncJob _currentSyncJob;
	/**
	 * Job whose start returned no handle, or a job queued for retry; onPostSync starts it instead
	 * of reporting completion, and a newer one replaces it.
	 */
	private SyncJob _futureSyncJob;
	/**
	 * Keys are used as a set of handlers and values are always null; a handler that is never
	 * removed can still be dropped once nothing else strongly references it.
	 */
	private WeakHashMap<SyncProgressHandler, Object> _progressHandlers;
	/**
	 * Handles started and not yet passed through onPostSync; the first entry is the only one whose
	 * download progress is forwarded.
	 */
	private LinkedList<SyncHandle> _syncHandlesInProgress;
	private ResourceManager _rm;
	private SyncListener _syncListener;
	private App _app;
	/**
	 * Set when a sync starts and cleared only by onPostSync once no handle remains, or by stop;
	 * observeSync returns it.
	 */
	private boolean _syncing;
	/**
	 * Outcome of the most recent finished or failed handle, written before onPostSync so setDone
	 * can choose onSyncDone or onSyncFailed.
	 */
	private boolean _syncedSuccessfully;

	public SyncService(App app) {
		_app = app;
		_progressHandlers = new WeakHashMap<SyncProgressHandler, Object>();
		_syncHandlesInProgress = new LinkedList<SyncHandle>();
	}

	@Override
	public void syncDomainFinished(SyncHandle syncHandle, int domainId) {
	}

	@Override
	public void syncDomainStarted(SyncHandle syncHandle, int domainId) {
	}

	@Override
	public void syncDownProgressed(SyncHandle syncHandle) {

		// if first sync in progress
		if (_syncHandlesInProgress.isEmpty() == false && _syncHandlesInProgress.get(0) == syncHandle) {
			// Iterates over a copy so a handler can add or remove handlers during its callback
			// without disturbing the loop.
			List<SyncProgressHandler> listeners = new ArrayList<SyncService.SyncProgressHandler>(_progressHandlers.keySet());
			for (SyncProgressHandler l : listeners) {
				l.onSyncProgressed(syncHandle.getDownProgress());
			}
		}
	}

	@Override
	public void syncDownStarted(SyncHandle syncHandle) {

		// isVisibleSync is true for every manual sync, so only an auto sync that is initial and
		// not simulated raises the sync screen broadcast; for example auto, initial, not simulated
		// broadcasts, while any manual sync does not.
		if (isVisibleSync(syncHandle) && syncHandle.isAutoSync()) {
			showSyncScreen();
		}
	}

	@Override
	public void syncFailed(final SyncHandle syncHandle) {
		CoreError error = syncHandle.getError();

		// Cleared before any path below reaches onPostSync, so handlers are told the sync failed.
		_syncedSuccessfully = false;

		Context context = _app.getApplicationContext();

		// error code 4: authentication error
		boolean isAuthError = error.getCode() == 4;
		boolean appInBackground = _app.isInBackground();

		// A visible sync with the app in the foreground goes to the job's error handler even when
		// it is an auth error; otherwise an auth error triggers a login before completing, and any
		// other error completes at once.
		if (isVisibleSync(syncHandle) && appInBackground == false) {
			handleSyncError(syncHandle);

		} else if (isAuthError) {
			// Every login callback calls onPostSync, so the sync is closed however the login ends;
			// only an AuthenticationException also broadcasts a login failure.
			_app.getLoginService().login(context, null, new LoginResponseHandler() {
				@Override
				public void loginRequestFailed(Exception e) {
					onPostSync(syncHandle);
					if (e instanceof AuthenticationException) {
						sendLoginFailedBroadcast();
					}
				}

				@Override
				public void loginRequestCompleted(LoginResult response) {
					onPostSync(syncHandle);
				}

				@Override
				public void loginRequestCancelled() {
					onPostSync(syncHandle);
				}
			});
		} else {
			onPostSync(syncHandle);
			// Only storage and unsupported-server errors are broadcast on this path; other errors
			// end silently apart from handler notification.
			if (hasStorageError(syncHandle) || hasUnsupportedServerError(syncHandle)) {
				sendSyncFailedBroadcast(syncHandle);
			}
		}

		trackFailedSync(syncHandle);
	}

	@Override
	public void syncFinished(SyncHandle syncHandle) {
		// Set before onPostSync so setDone reports success.
		_syncedSuccessfully = true;
		onPostSync(syncHandle);
	}

	@Override
	public void syncStarted(SyncHandle syncHandle) {
		// startSync already adds handles it receives, so the contains check keeps a handle from
		// being listed twice when this callback follows.
		_syncing = true;

		// add this sync to syncs in progress if not already in progress
		if (_syncHandlesInProgress.contains(syncHandle) == false) {
			_syncHandlesInProgress.add(syncHandle);
		}

		// notify listeners that sync started
		List<SyncProgressHandler> listeners = new ArrayList<SyncService.SyncProgressHandler>(_progressHandlers.keySet());
		for (SyncProgressHandler l : listeners) {
			l.onSyncStarted();
		}
	}

	@Override
	public void syncUpProgressed(SyncHandle syncHandle) {
	}

	public static String getLoginFailedAction(){
		// Receivers must build the action with these methods, since it is the package name, a dot
		// and the constant.
		return App.getInstance().getPackageName() + "." + LOGIN_FAILED;
	}
	
	public static String getSyncFailedAction(){
		return App.getInstance().getPackageName() + "." + SYNC_FAILED;
	}
	
	public static String getSyncStartedAction(){
		return App.getInstance().getPackageName() + "." + SYNC_STARTED;
	}
	
	/**
	 * Add sync event listener used to update UI,
	 */
	public void addSyncListener(SyncProgressHandler listener) {
		_progressHandlers.put(listener, null);
	}

	/**
	 * @return true if initial sync in progress
	 */
	public boolean isInitSyncInProgress() {
		// True as soon as any handle still in progress is an initial sync; false when none are in
		// progress.
		for (SyncHandle syncHandle : _syncHandlesInProgress) {
			if (syncHandle.isInitSync()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if a sync is in progress
	 */
	public boolean isSyncInProgress() {
		return _syncHandlesInProgress.size() > 0;
	}

	/**
	 * @return true if sync or shop transaction needed
	 */
	public boolean isSyncNeeded() {
		int[] domainIds = _app.getCoreService().getSyncedDomainIds();
		return isSyncNeeded(domainIds);
	}

	/**
	 * Returns true at the first domain whose state is not OK; with an empty array only the shop
	 * change transaction decides the result.
	 */
	public boolean isSyncNeeded(int[] domainIds) {

		boolean ret = false;

		CoreService coreService = _app.getCoreService();
		for (int domainId : domainIds) {
			SyncInfo syncInfo = coreService.getSyncInfo(domainId);
			if (syncInfo.getState() != SyncDataState.OK) {
				ret = true;
				break;
			}
		}

		// ret == true if any domain has SyncState != OK
		ret = ret || _app.getShopSelectionService().isInShopChangeTransaction();

		return ret;
	}

	/**
	 * Observe a possible sync. The listener is registered for further sync
	 * events.
	 * 
	 * @param listener
	 *            function to be called
	 * @return boolean true if a sync is in progress, false otherwise.
	 */
	public boolean observeSync(final SyncProgressHandler listener) {
		// The listener stays registered whatever is returned, so a caller that sees false must
		// remove it or it keeps receiving callbacks.
		addSyncListener(listener);
		return _syncing;
	}

	/**
	 * Remove sync event listener.
	 */
	public void removeSyncListener(SyncProgressHandler listener) {
		_progressHandlers.remove(listener);
	}

	public void showSyncScreen() {
		sendSyncStartedBroadcast();
	}
	
	/**
	 * Start the sync service.
	 */
	public void start() {
		// getSyncListener always returns the same UISyncListener, so stop can remove exactly the
		// instance added here.
		_rm = _app.getCoreService().getResourceManager();
		_rm.addSyncListener(getSyncListener());

		Context c = _app.getApplicationContext();
		BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary(c);
	}

	/**
	 * Initiates a synchronization on the resource manager.
	 */
	public void startSync(final SyncCompletionListener syncCompletionListener) {
		// Syncs every synced domain; the array overload throws if that set is empty.
		int[] domainIds = _app.getCoreService().getSyncedDomainIds();
		startSync(domainIds, syncCompletionListener, null, null);
	}

	public void startSync(final SyncCompletionListener syncCompletionListener,
			final SyncProgressHandler syncListener,
			final SyncErrorHandler errorHandler) {
		int[] domainIds = _app.getCoreService().getSyncedDomainIds();
		startSync(domainIds, syncCompletionListener, syncListener, errorHandler);
	}

	public void startSync(int[] domainIds,
			final SyncCompletionListener syncCompletionListener,
			final SyncProgressHandler syncListener,
			final SyncErrorHandler errorHandler) {
		if (domainIds == null || domainIds.length == 0) {
			throw new IllegalArgumentException(
					"Cannot start sync: domain id array is null or empty");
		}
		SyncJob syncJob = new SyncJob(domainIds,
				syncCompletionListener, syncListener, errorHandler);
		startSync(syncJob);
	}

	public void startSync(SyncJob syncJob) {
		ResourceManager resourceManager = _app.getCoreService()
				.getResourceManager();

		// A null handle means no sync was started now; the job is kept in _futureSyncJob and
		// started from onPostSync when the running sync ends.
		SyncHandle syncHandle = resourceManager.syncDomains(syncJob.getDomainIds());
		syncJob.setSyncHandle(syncHandle);

		if (syncHandle == null) {
			_futureSyncJob = syncJob;
		} else {
			_syncing = true;
			_currentSyncJob = syncJob;
			_syncHandlesInProgress.add(syncHandle);
		}

		// The job's own progress handler is told about the start even when the job is only queued,
		// and it is not added to _progressHandlers, so it gets no progress or done callbacks from
		// this service.
		SyncProgressHandler progressHandler = syncJob.getSyncListener();
		if (progressHandler != null) {
			progressHandler.onSyncStarted();
		}
	}

	public void stop() {
		// Drops queued and current jobs, handlers and open handles; _rm is nulled, so start must
		// run again before another stop.
		_currentSyncJob = null;
		_futureSyncJob = null;
		_syncing = false;
		_progressHandlers.clear();
		_rm.removeSyncListener(getSyncListener());
		_syncHandlesInProgress.clear();
		_rm = null;
	}

	// private methods
	private SyncListener getSyncListener() {
		if (_syncListener == null) {
			_syncListener = new UISyncListener(this);
		}
		return _syncListener;
	}

	private void handleSyncError(final SyncHandle syncHandle) {
		// Jobs started without an error handler, such as those from startSync with only a
		// completion listener, complete at once on a visible failure.
		SyncJob syncJob = _currentSyncJob;

		SyncErrorHandler errorHandler = syncJob != null ? syncJob
				.getErrorHandler() : null;

		if (errorHandler != null) {
			// Retry moves the current job into _futureSyncJob so onPostSync restarts it rather
			// than finishing; skip simply finishes the sync.
			errorHandler.handleSyncError(syncJob, new Runnable() {
				@Override
				public void run() {
					_futureSyncJob = _currentSyncJob;
					_currentSyncJob = null;
					onPostSync(syncHandle);
				}
			}, new Runnable() {
				@Override
				public void run() {
					onPostSync(syncHandle);
				}
			});
		} else {
			onPostSync(syncHandle);
		}
	}

	private boolean hasStorageError(SyncHandle syncHandle) {
		CoreError error = syncHandle.getError();
		// error code 10: storage error
		return error.getCode() == 10;
	}

	private boolean hasUnsupportedServerError(SyncHandle syncHandle) {
		CoreError error = syncHandle.getError();
		// error codes 3 and 8: server not supported
		return error.getCode() == 3
				|| error.getCode() == 8;
	}

	private void hideSyncNotification(SyncHandle syncHandle) {
		App app = App.getInstance();
		Context context = app.getApplicationContext();
		NotificationManager notifier = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = 1;
		notifier.cancel(id);
	}

	private boolean isVisibleSync(final SyncHandle syncHandle) {
		// True for any manual sync, and for an auto sync only when it is initial and not a
		// simulation; for example an auto initial simulation is not visible.
		return (syncHandle.isAutoSync() == false) || (syncHandle.isInitSync() && syncHandle.isSimulation() == false);
	}

	private void onPostSync(SyncHandle syncHandle) {
		// Removed first so the emptiness check below counts only the handles still open.
		_syncHandlesInProgress.remove(syncHandle);

		// A queued job takes priority: it is started and no handler is notified, even when nothing
		// else is running.
		if (_futureSyncJob == null) {
			SyncJob syncJob = null;
			List<SyncProgressHandler> progressHandlers = null;

			// assume sync done if _syncHandlesInProgress is empty
			boolean allSyncsFinished = _syncHandlesInProgress.isEmpty();

			if (allSyncsFinished) {
				syncJob = _currentSyncJob;
				_currentSyncJob = null;
				_syncing = false;

				progressHandlers = new ArrayList<SyncProgressHandler>(
						_progressHandlers.keySet());
			}
			// After all handles have finished _syncing is false here, and the handler list was
			// copied above.
			if (!_syncing) {
				setDone(syncJob, progressHandlers);
			}
		} else {
			// more domains need to be synced
			SyncJob syncJob = _futureSyncJob;
			_futureSyncJob = null;
			startSync(syncJob);
		}
	}

	private void sendBroadcast(Intent intent) {
		App app = App.getInstance();
		Context context = app.getApplicationContext();

		context.sendBroadcast(intent);
	}

	private void sendLoginFailedBroadcast() {
		Intent intent = new Intent();
		intent.setAction(getLoginFailedAction());
		sendBroadcast(intent);
	}

	private void sendSyncFailedBroadcast(SyncHandle syncHandle) {
		Intent intent = new Intent();
		intent.setAction(getSyncFailedAction());
		// Receivers read the core error code from the "ERROR" extra.
		intent.putExtra("ERROR", syncHandle.getError().getCode());
		sendBroadcast(intent);
	}

	private void sendSyncStartedBroadcast() {
		Intent intent = new Intent();
		intent.setAction(getSyncStartedAction());
		sendBroadcast(intent);
	}

	private void setDone(SyncJob syncJob,
			List<SyncProgressHandler> progressHandlers) {
		// The list is a copy, which matters because handlers such as the sync screen remove
		// themselves inside onSyncDone and onSyncFailed.
		for (SyncProgressHandler progressHandler : progressHandlers) {
			if (_syncedSuccessfully) {
				progressHandler.onSyncDone();
			} else {
				progressHandler.onSyncFailed();
			}
		}
		// syncJob is null when no job was current, for example when the finished handles were not
		// started through startSync.
		if (syncJob != null) {
			syncJob.setDone();
		}
	}

	private void showSyncNotification(SyncHandle syncHandle) {
		App app = App.getInstance();
		Context context = app.getApplicationContext();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_channel");

		String appName = context.getString(R.string.app_name);
		builder.setContentTitle(appName + " "
				+ (syncHandle.isAutoSync() ? "AutoSync" : "ManualSync"));

		builder.setSmallIcon(android.R.drawable.stat_notify_sync);

		builder.setOngoing(true);
		builder.setWhen(System.currentTimeMillis());

		// Do nothing when clicked
		Intent intent = new Intent();

		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
				0));

		Notification notification = builder.build();

		NotificationManager notifier = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = 1;
		notifier.notify(id, notification);
	}

	private void trackFailedSync(SyncHandle syncHandle) {
	}

	public static interface SyncCompletionListener {
		void onSyncFailed(SyncHandle syncHandle);

		void onSyncFinished(SyncHandle syncHandle);
	}

	/**
	 * onSyncProgressed receives the download progress of the oldest handle in progress; onSyncDone
	 * or onSyncFailed follows the outcome of the last handle to finish.
	 */
	public static interface SyncProgressHandler {

		public void onSyncDone();

		public void onSyncFailed();

		public void onSyncProgressed(float progress);

		public void onSyncStarted();
	}

	/**
	 * An implementation must eventually run one of the two runnables; until it does, the handle is
	 * never removed and isSyncInProgress stays true.
	 */
	public static interface SyncErrorHandler {
		public void handleSyncError(SyncJob syncJob, Runnable retrySync,
				Runnable skipSync);
	}
}
