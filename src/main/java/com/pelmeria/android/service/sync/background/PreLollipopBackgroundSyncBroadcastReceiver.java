/*
 * Receives the alarm set by PreLollipopBackgroundSyncService. It passes the alarm's intent, with
 * its doSync and error count extras, back through BackgroundSyncScheduler, which below API 21
 * starts the service while holding a wake lock.
 */
package com.pelmeria.android.service.sync.background;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class PreLollipopBackgroundSyncBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final boolean LOG_DEBUG = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", "PreLollipopBackgroundSyncBroadcastReceiver: Received start signal from AlarmManager");
        }
        BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary(context, intent);
    }
}
