/*
 * Wraps a ProgressListener so its lifecycle callbacks run on the thread that constructed the
 * wrapper. Each callback is packed into a Message with a type code and optional payload and posted
 * to a Handler bound to that thread's Looper; the handler unpacks it and calls the wrapped
 * listener. Messages from one sender keep their order. Only setProgressJob is passed on directly,
 * on the caller's thread.
 */
package com.pelmeria.android.common.progress;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

public class UIProgressListener implements ProgressListener
{
    public UIProgressListener(ProgressListener listener)
    {
        _listener = listener;
    }

    @Override
    public void onProgress(float progress)
    {
        Message message = new Message();
        message.what = MESSAGE_PROGRESS;
        // Boxed because Message.obj holds only objects; the handler unboxes it again.
        message.obj = new Float(progress);
        _handler.sendMessage(message);
    }

    @Override
    public void onProgressCompleted()
    {
        Message message = new Message();
        message.what = MESSAGE_PROGRESS_COMPLETED;
        _handler.sendMessage(message);
    }

    @Override
    public void onProgressFailed(Exception e)
    {
        Message message = new Message();
        message.what = MESSAGE_PROGRESS_FAILED;
        message.obj = e;
        _handler.sendMessage(message);
    }

    @Override
    public void onProgressStarted()
    {
        Message message = new Message();
        message.what = MESSAGE_PROGRESS_STARTED;
        _handler.sendMessage(message);
    }

    @Override
    public void setProgressJob(ProgressJob progressJob)
    {
        // Not posted, so the wrapped listener has the job before any later queued start callback
        // runs.
        _listener.setProgressJob(progressJob);
    }

    /**
     * Type codes carried in Message.what; handleMessage switches on them, and any other code
     * matches no case and is ignored.
     */
    private static final int MESSAGE_PROGRESS_STARTED = 0;
    private static final int MESSAGE_PROGRESS = 1;
    private static final int MESSAGE_PROGRESS_COMPLETED = 2;
    private static final int MESSAGE_PROGRESS_FAILED = 3;

    @SuppressLint("HandlerLeak")
    private Handler _handler = new Handler()
    {
        @Override
        public void handleMessage(Message message)
        {
            switch (message.what) {
                case MESSAGE_PROGRESS_STARTED:
                    _listener.onProgressStarted();
                    break;
                case MESSAGE_PROGRESS:
                    Float progress = (Float) message.obj;
                    _listener.onProgress(progress);
                    break;
                case MESSAGE_PROGRESS_COMPLETED:
                    _listener.onProgressCompleted();
                    break;
                case MESSAGE_PROGRESS_FAILED:
                    Exception e = (Exception) message.obj;
                    _listener.onProgressFailed(e);
                    break;
            }
            super.handleMessage(message);
        }
    };
    private ProgressListener _listener;
}
