/*
 * Shows a logo screen through the activity's ProgressDialogService while a job runs. Each
 * onProgressStarted builds a fresh LogoProgressViewController and shows it with the current job;
 * completion or failure asks the service for a delayed dismiss of that same controller. Progress
 * fractions are ignored.
 */
package com.pelmeria.android.common.progress;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ProgressDialogService;
import com.pelmeria.android.common.viewcontroller.ViewController;

public class LogoScreenProgressListener implements ProgressListener
{
    public LogoScreenProgressListener(ActivityBase activity)
    {
        _activity = activity;
    }

    @Override
    public void onProgress(float progress)
    {
    }

    @Override
    public void onProgressCompleted()
    {
        // Uses the controller from the latest start; if called before any start, null is passed.
        getProgressDialogService().dismissDelayed(_viewController);
    }

    @Override
    public void onProgressFailed(Exception e)
    {
        getProgressDialogService().dismissDelayed(_viewController);
    }

    @Override
    public void onProgressStarted()
    {
        // Replaces the previous controller, so only the most recent one is dismissed later.
        _viewController = new LogoProgressViewController();
        getProgressDialogService().show(_viewController, _progressJob);
    }

    @Override
    public void setProgressJob(ProgressJob progressJob)
    {
        _progressJob = progressJob;
    }

    private ProgressDialogService getProgressDialogService()
    {
        return _activity.getProgressDialogService();
    }

    private ActivityBase _activity;
    private ViewController _viewController;
    private ProgressJob _progressJob;
}
