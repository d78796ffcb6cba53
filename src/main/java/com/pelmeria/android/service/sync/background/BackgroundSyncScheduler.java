/*
 * Entry point for background sync scheduling. It does nothing unless the isBackgroundSyncEnabled
 * config flag is set, then hands the context and optional intent to a JobScheduler-based scheduler
 * on API 21 and later, or to an alarm-based one below that.
 */
package com.pelmeria.android.service.sync.background;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class BackgroundSyncScheduler {

    public static void scheduleBackgroundSyncIfNecessary(@NonNull Context context) {
        scheduleBackgroundSyncIfNecessary(context, null);
    }

    public static void scheduleBackgroundSyncIfNecessary(@NonNull Context context, @Nullable Intent intent) {
        if (App.getInstance().getConfigBool(R.bool.isBackgroundSyncEnabled)) {
            getScheduler().scheduleBackgroundSyncIfNecessary(context, intent);
        }
    }

    private static Scheduler getScheduler() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PostLollipopScheduler() : new PreLollipopScheduler();
    }

}
