/*
 * Registers BackgroundSyncJobService as a persisted periodic JobScheduler job that needs any
 * network, unless a job with the same id is already pending. The intent argument is not used here.
 */
package com.pelmeria.android.service.sync.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

@RequiresApi(21)
class PostLollipopScheduler implements Scheduler {

  private static final boolean LOG_DEBUG = false;

  private static final long SYNC_FLEX = 60 * 60 * 1000;       // 1 hr
  private static final long SYNC_INTERVAL = 6 * 60 * 60 * 1000; // 6 hr
  private static final long BACKOFF_INTERVAL = 60 * 60 * 1000; // 1 hr

  /**
   * Identifies the job both when scheduling and when checking for a pending one; scheduling again
   * with this id replaces the existing job.
   */
  private static final int BACKGROUND_SYNC_JOB_SERVICE_ID = 10001;

  @Override
  public void scheduleBackgroundSyncIfNecessary(@NonNull Context context, @Nullable Intent intent) {
    if (isSchedulingNeeded(context)) {
      JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
      if (jobScheduler != null) {
        ComponentName serviceComponent = new ComponentName(context, BackgroundSyncJobService.class);
        JobInfo jobInfo = createJobInfo(serviceComponent);
        int response = jobScheduler.schedule(jobInfo);
        if (LOG_DEBUG) {
          Log.d("IFXShop", "MainActivity.createBackgroundJob() response: " + response);
        }
      }
    }
  }

  @NonNull
  private JobInfo createJobInfo(ComponentName serviceComponent) {
    JobInfo.Builder builder = new JobInfo.Builder(BACKGROUND_SYNC_JOB_SERVICE_ID, serviceComponent);
    builder.setPersisted(true);
    // From API 24, the flex lets the job run anywhere in the last hour (3,600,000 ms) of each
    // six-hour period (21,600,000 ms); older versions take only the interval.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.setPeriodic(SYNC_INTERVAL, SYNC_FLEX);
    } else {
      builder.setPeriodic(SYNC_INTERVAL);
    }
    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    // With linear backoff, after a run is finished with reschedule requested, the nth retry waits
    // n × 1 h, so the third retry waits 3 h.
    builder.setBackoffCriteria(BACKOFF_INTERVAL, JobInfo.BACKOFF_POLICY_LINEAR);
    return builder.build();
  }

  /**
   * Returns true when no job with BACKGROUND_SYNC_JOB_SERVICE_ID is pending, and also when no
   * JobScheduler is available. Below API 24 it scans all pending jobs, because getPendingJob
   * exists only from API 24.
   */
  private boolean isSchedulingNeeded(Context context) {
    boolean result = true;
    JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    if (jobScheduler != null) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        for (JobInfo ji : jobScheduler.getAllPendingJobs()) {
          if (ji.getId() == BACKGROUND_SYNC_JOB_SERVICE_ID) return false;
        }
        result = true;
      } else {
        JobInfo pendingJob = jobScheduler.getPendingJob(BACKGROUND_SYNC_JOB_SERVICE_ID);
        result = pendingJob == null;
      }
    }
    return result;
  }
}
