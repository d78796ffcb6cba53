/*
 * Runs one background sync per scheduled job on API 21 and later. onStartJob stores the job
 * parameters, starts the app if needed and begins a sync only when a shop is selected and a
 * private domain id is set; otherwise, or on an exception, it finishes at once and asks for a
 * reschedule. The sync outcome arrives through the SyncCompletionListener callbacks, which end the
 * job via finish. onStopJob drops the stored parameters so that later callbacks end nothing.
 */
package com.pelmeria.android.service.sync.background;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.LogUtil;

@RequiresApi(21)
public class BackgroundSyncJobService extends JobService implements SyncService.SyncCompletionListener {

    private static final boolean LOG_DEBUG = false;
    private static final boolean LOG_TO_FILE = false;

    private JobParameters _jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {
        logDebug("----------------------------------------------------------------------------------");
        logDebug("BackgroundSyncJobService.onStartJob()");

        // Stored before setup so finish can reach it, whether from the failure path below or from
        // a sync callback.
        _jobParameters = params;
        try {
            if (setupShopAndStartSync()) {
                return true;
            }
        } catch (Exception e) {
            logError("BackgroundSyncJobService: Exception during app start or shop selection: " + e.getMessage());
            e.printStackTrace();
        }
        finish(true);
        // Returning true tells the system that work continues until jobFinished; when finish has
        // already run above, jobFinished has been called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        logDebug("BackgroundSyncJobService.onStopJob()");
        logDebug(" ");
        _jobParameters = null;
        // False asks the system not to reschedule this stopped run; with the parameters cleared, a
        // later sync callback's finish does nothing.
        return false;
    }

    @Override
    public void onSyncFailed(SyncHandle syncHandle) {
        logDebug("BackgroundSyncJobService.onSyncFailed()");
        finish(true);
    }

    @Override
    public void onSyncFinished(SyncHandle syncHandle) {
        logDebug("BackgroundSyncJobService.onSyncFinished()");
        finish(false);
    }

    /**
     * Clears the parameters before calling jobFinished, so only the first of several calls
     * (failure path or callbacks) reports the job. needsReschedule true lets the system retry
     * according to the job's backoff criteria.
     */
    private void finish(boolean needsReschedule) {
        logDebug("BackgroundSyncJobService.finish() " + (_jobParameters == null ? "without job parameters" : " with job parameters") + "\nneedsReschedule: " + needsReschedule);
        if (_jobParameters != null) {
            JobParameters params = _jobParameters;
            _jobParameters = null;
            jobFinished(params, needsReschedule);
        }
    }

    private boolean setupShopAndStartSync() {
        App app = App.getInstance();
        if (!app.isStarted()) {
            app.start();
        }
        boolean shopSelected = app.getShopSelectionService().isShopSelected();
        // A private domain id of -1 counts as none.
        boolean hasPrivateDomain = app.getCoreService().getPrivateDomainId() != -1;
        logDebug("BackgroundSyncJobService.setupShopAndStartSync() shopSelected: " + shopSelected + ", hasPrivateDomain: " + hasPrivateDomain);

        boolean result = false;
        if (shopSelected && hasPrivateDomain) {
            result = true;
            startSync();
        }
        return result;
    }

    private void startSync() {
        logDebug("BackgroundSyncJobService.startSync()");
        SyncService syncService = App.getInstance().getSyncService();
        // When a sync is already running, no new one starts and this service is not passed as the
        // listener.
        if (!syncService.isSyncInProgress()) {
            logDebug("BackgroundSyncJobService.startSync() no sync in progress -> syncService.startSync");
            App.getInstance().getSyncService().startSync(this);
        }
    }

    private void logDebug(String message) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", message);
            if (LOG_TO_FILE) {
                logToFile(message);
            } else {
                logInternally(message);
            }
        }
    }

    private void logError(String message) {
        Log.e("IFXShop", message);
        logInternally(message);
    }

    private void logInternally(String message) {
    }

    private void logToFile(String text) {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String logName = "bgsync_" + packageName + ".log";

        LogUtil.logToFile(context, logName, text);
    }

}
