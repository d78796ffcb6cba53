/*
 * Starts PreLollipopBackgroundSyncService. A null intent gives a plain start with no extras. An
 * alarm intent has its extras copied, and the service is started through startWakefulService,
 * which holds a wake lock until the service calls completeWakefulIntent.
 */
package com.pelmeria.android.service.sync.background;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.WakefulBroadcastReceiver;

class PreLollipopScheduler implements Scheduler {

  @Override
  public void scheduleBackgroundSyncIfNecessary(@NonNull Context context, @Nullable Intent intent) {
    Intent serviceIntent = new Intent(context.getApplicationContext(), PreLollipopBackgroundSyncService.class);
    if (intent == null) {
      context.startService(serviceIntent);
    } else {
      if (intent.getExtras() != null) {
        serviceIntent.putExtras(intent.getExtras());
      }
      WakefulBroadcastReceiver.startWakefulService(context, serviceIntent);
    }
  }
}
