/*
 * Alarm-driven sync for devices below API 21. A start without the doSync extra only sets the
 * regular alarm six hours out. Each alarm reaches the service through the broadcast receiver with
 * doSync and the current error count; the service then checks the network, starts the app and runs
 * a sync when a shop is selected. Sync callbacks choose the next alarm's interval from the error
 * count. The paths end in stop, which releases the wake lock and clears the _running flag that
 * blocks overlapping starts.
 */
package com.pelmeria.android.service.sync.background;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.LogUtil;

public class PreLollipopBackgroundSyncService extends Service implements SyncService.SyncCompletionListener {

    private static final boolean LOG_DEBUG = false;
    private static final boolean LOG_TO_FILE = false;

    private static final String EXTRA_DO_SYNC = "doSync";
    private static final String EXTRA_ERROR_COUNT = "errorCount";

    /**
     * One hour (3,600,000 ms) is used for retries; six hours (21,600,000 ms) is the regular
     * cadence.
     */
    private static final long SYNC_INTERVAL_SHORT = 1 * 60 * 60 * 1000L;
    private static final long SYNC_INTERVAL_LONG = 6 * 60 * 60 * 1000L;

    private PowerManager.WakeLock _wakeLock;
    private boolean _running;
    /**
     * Counts consecutive failed syncs, carried from alarm to alarm in EXTRA_ERROR_COUNT because
     * the service is stopped between runs.
     */
    private int _errorCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isPreLollipop()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Created only below API 21; the API 21 branch of onStartCommand stops without
            // touching it.
            _wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BackgroundSync");
            // Not reference counted, so the single release in stop frees it however many times
            // acquire ran.
            _wakeLock.setReferenceCounted(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (isPostLollipop()) {
            log("PreLollipopBackgroundSyncService: Declining start because API >= 21");
            stopSelf();
        } else {

            // prevent multiple executions
            synchronized (this) {
                // A start that arrives while a run is active only releases the receiver's wake
                // lock and returns.
                if (_running) {
                    PreLollipopBackgroundSyncBroadcastReceiver.completeWakefulIntent(intent);
                    return START_NOT_STICKY;
                }
                _running = true;
            }

            try {
                // The timeout of 900,000 ms (15 min) releases the lock even if no sync callback
                // ever reaches stop.
                _wakeLock.acquire(15 * 60 * 1000);

                // Released only after this service's own lock is held, so the device stays awake
                // across the handover.
                PreLollipopBackgroundSyncBroadcastReceiver.completeWakefulIntent(intent);

                // Starts without doSync come from BackgroundSyncScheduler calls that pass no
                // intent; they only set the regular six-hour alarm.
                if (!intent.hasExtra(EXTRA_DO_SYNC)) {
                    scheduleNext(SYNC_INTERVAL_LONG);
                    stop();
                } else {
                    // Restores the failure count carried by the previous alarm; it is 0 when the
                    // extra is absent.
                    _errorCount = intent.getIntExtra(EXTRA_ERROR_COUNT, 0);
                    if (isDeviceReady()) {
                        try {
                            setupShopAndStartSync();
                        } catch (Exception e) {
                            log("Exception during app start or shop selection: " + e.getMessage());
                            e.printStackTrace();
                            stop();
                        }
                    } else {
                        // With no network, the next try is in one hour and the error count is left
                        // unchanged.
                        scheduleNext(SYNC_INTERVAL_SHORT);
                        stop();
                    }
                }
            } catch (Throwable t) {
                //prevent freeze if exception thrown from lines above
                t.printStackTrace();
                stop();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onSyncFailed(SyncHandle syncHandle) {
        // For example, an error count of 3 from the alarm becomes 4, which exceeds 3, so the next
        // try is six hours away; counts of 1 to 3 retry hourly. The new count goes into the alarm
        // extra.
        _errorCount++;
        scheduleNext(_errorCount > 3 ? SYNC_INTERVAL_LONG : SYNC_INTERVAL_SHORT);
        stop();
    }

    @Override
    public void onSyncFinished(SyncHandle syncHandle) {
        // A success resets the count, so the alarm carries 0 and the next failure retries hourly.
        _errorCount = 0;
        scheduleNext(SYNC_INTERVAL_LONG);
        stop();
    }

    private boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    private boolean isPostLollipop() {
        return !isPreLollipop();
    }

    private App getApp() {
        return (App) getApplication();
    }

    @SuppressLint("InlinedApi")
    private boolean isDeviceReady() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        boolean networkAvailable = networkInfo != null && networkInfo.isAvailable();

        if (LOG_DEBUG) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean screenOn = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH || pm != null && pm.isInteractive();
            boolean deviceReady = networkAvailable && !screenOn;
            if (!deviceReady) {
                log("PreLollipopBackgroundSyncService.isDeviceReady(): NetworkAvailable: " + networkAvailable + " ScreenOn: " + screenOn);
            }
            return deviceReady;
        } else {
            return networkAvailable;
        }
    }

    private void log(String text) {
        Log.d("IFXShop", text);
        if (LOG_TO_FILE) {
            logToFile(text);
        }
    }

    private void logToFile(String text) {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String logName = "bgsync_" + packageName + ".log";

        LogUtil.logToFile(context, logName, text);
    }

    private void scheduleNext(long interval) {
        if (LOG_DEBUG) {
            log("PreLollipopBackgroundSyncService.scheduleNext()");
        }
        try {
            Context context = getApplicationContext();
            // Elapsed realtime counts time in deep sleep and ignores wall-clock changes, and
            // ELAPSED_REALTIME_WAKEUP wakes the device. For example, an interval of 3,600,000 at
            // elapsed time 10,000,000 first fires near 13,600,000, then roughly hourly.
            long elapsedTime = SystemClock.elapsedRealtime();
            long nextSyncTime = elapsedTime + interval;

            if (LOG_DEBUG) {
                log("task takes " + ((float) (elapsedTime - nextSyncTime) / (float) DateUtils.SECOND_IN_MILLIS) + " seconds");
            }
            Intent intent = new Intent(context, PreLollipopBackgroundSyncBroadcastReceiver.class);
            intent.putExtra(EXTRA_DO_SYNC, true);
            intent.putExtra(EXTRA_ERROR_COUNT, _errorCount);
            PendingIntent pendingIntent;
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous pending intent for this
            // receiver, so the alarm carries the latest error count.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextSyncTime, interval, pendingIntent);
            if (LOG_DEBUG) {
                log("PreLollipopBackgroundSyncService -> Scheduled alarm following " + interval + "ms from now");
            }
        } catch (Exception e) {
            log("Error while scheduling next sync: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setupShopAndStartSync() {
        if (LOG_DEBUG) {
            log("PreLollipopBackgroundSyncService.setupShopAndStartSync()");
        }
        App app = getApp();
        if (!app.isStarted()) {
            app.start();
        }
        // Only shop selection is checked here; without a shop, the regular six-hour alarm is set
        // and the run ends.
        if (app.getShopSelectionService().isShopSelected()) {
            startSync();
        } else {
            scheduleNext(SYNC_INTERVAL_LONG);
            stop();
        }
    }

    private void startSync() {
        if (LOG_DEBUG) {
            log("PreLollipopBackgroundSyncService.startSync()");
        }
        // The run stays open, with the wake lock held, until onSyncFailed or onSyncFinished calls
        // stop.
        getApp().getSyncService().startSync(this);
    }

    private void stop() {
        if (LOG_DEBUG) {
            log("PreLollipopBackgroundSyncService.stop()");
        }

        _wakeLock.release();
        stopSelf();

        synchronized (this) {
            // Cleared last, after the lock release and stopSelf, so a new start is accepted only
            // once this run has wound down.
            _running = false;
        }
    }
}
