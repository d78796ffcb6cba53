/*
 * Shows a modal loading dialog for the length of a progress job and hides it when the job
 * completes or fails. onProgressStarted reads cancelability from the job handed in by
 * setProgressJob, so that call must come first. forceStart opens the dialog early and sets a flag
 * that stops onProgressStarted from showing it again; dismiss clears the flag. Cancelling the
 * dialog cancels the job; fractional progress updates are ignored.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;

public class LoadingDialogProgressListener implements ProgressListener
{
    public LoadingDialogProgressListener(Context context)
    {
        _context = context;
    }

    public void forceStart(boolean isCancelable)
    {
        // Set before showing, so a later onProgressStarted in the same run skips opening a second
        // dialog.
        _forceStarted = true;
        FontLoadDialog.show(_context, isCancelable);
        FontLoadDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Reads the field when the user cancels, so it uses whatever job was set most
                // recently.
                _progressJob.cancel();
            }
        });
    }

    @Override
    public void onProgress(float progress)
    {
    }

    @Override
    public void onProgressCompleted()
    {
        dismiss();
    }

    private void dismiss()
    {
        // Reset so the next run's onProgressStarted shows the dialog again.
        _forceStarted = false;
        FontLoadDialog.dismiss();
    }

    @Override
    public void onProgressFailed(Exception e)
    {
        dismiss();
    }

    @Override
    public void onProgressStarted()
    {
        if (!_forceStarted) {
            FontLoadDialog.show(_context, _progressJob.isCancelable());
            FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    _progressJob.cancel();
                }
            });
        }
    }

    @Override
    public void setProgressJob(ProgressJob progressJob)
    {
        _progressJob = progressJob;
    }

    private Context _context;
    private ProgressJob _progressJob;
    private boolean _forceStarted;
}
