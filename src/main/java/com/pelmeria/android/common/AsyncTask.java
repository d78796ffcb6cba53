package com.pelmeria.android.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Base of the app's background tasks. doInBackground runs on a pool thread and may throw; then on
 * the main thread exactly one of onPostExecute, onError (it threw) or onCancelled (it was
 * cancelled) follows. A task runs once.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	/**
	 * One pool is shared by every task of the app.
	 */
	private static final Executor EXECUTOR = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private volatile boolean _cancelled;
	private boolean _executed;
	private Thread _thread;

	/**
	 * Starts the task: onPreExecute runs at once on the calling thread, doInBackground on a pool
	 * thread.
	 */
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		// The flag is set under the lock so that two threads calling execute at once cannot both
		// pass.
		synchronized (this) {
			if (_executed) {
				throw new IllegalStateException("Cannot execute task: the task has already been executed");
			}
			_executed = true;
		}
		onPreExecute();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				Exception error = null;
				// The thread is kept so cancel can interrupt it. It is cleared in finally so a
				// later cancel cannot interrupt a pool thread already running other work.
				setThread(Thread.currentThread());
				try {
					// A task cancelled before its pool thread starts skips doInBackground;
					// onCancelled follows.
					if (!_cancelled) {
						result = doInBackground(params);
					}
				} catch (Exception e) {
					error = e;
				} finally {
					setThread(null);
				}
				postFinish(result, error);
			}
		});
		return this;
	}

	/**
	 * Marks the task cancelled, so that onCancelled follows instead of onPostExecute or onError;
	 * returns false when it was cancelled already.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		synchronized (this) {
			if (_cancelled) {
				return false;
			}
			_cancelled = true;
			if (_thread != null && mayInterruptIfRunning) {
				_thread.interrupt();
			}
		}
		return true;
	}

	public final boolean isCancelled() {
		return _cancelled;
	}

	protected abstract Result doInBackground(Params... params) throws Exception;

	protected void onCancelled() {
	}

	/**
	 * Told on the main thread when doInBackground threw.
	 */
	protected void onError(Exception e) {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onPreExecute() {
	}

	private synchronized void setThread(Thread thread) {
		_thread = thread;
	}

	private void postFinish(final Result result, final Exception error) {
		MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// Read on the main thread at delivery, so a cancel after doInBackground ended but
				// before this runs still gives onCancelled.
				if (_cancelled) {
					onCancelled();
				} else if (error != null) {
					onError(error);
				} else {
					onPostExecute(result);
				}
			}
		});
	}
}
