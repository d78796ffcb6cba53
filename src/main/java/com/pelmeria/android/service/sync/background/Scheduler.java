/*
 * Common contract for the two platform-specific schedulers that BackgroundSyncScheduler chooses
 * between by API level.
 */
package com.pelmeria.android.service.sync.background;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

interface Scheduler {
  void scheduleBackgroundSyncIfNecessary(@NonNull Context context, @Nullable Intent intent);
}
