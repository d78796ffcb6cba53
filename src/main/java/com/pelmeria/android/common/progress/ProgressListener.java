/*
 * Receives the lifecycle of a job: start, progress fractions, completion or failure.
 */
package com.pelmeria.android.common.progress;

public interface ProgressListener
{
    void onProgress(float progress);

    void onProgressCompleted();

    void onProgressFailed(Exception e);

    void onProgressStarted();

    void setProgressJob(ProgressJob progressJob);
}
