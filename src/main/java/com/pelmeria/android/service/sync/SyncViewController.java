/*
 * Shows the sync screen as a progress job through the activity's progress dialog service and
 * listens to SyncService as a progress handler. onCreateView inflates the layout, locks
 * reconstruct and observes the sync, dismissing at once when no sync is running. Otherwise the
 * screen closes when the service reports the sync done or failed. dismiss clears the shared
 * visibility flag, closes the dialog after a delay and unlocks reconstruct, pairing every lock
 * taken on creation with an unlock.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.ProgressBar;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows a progress bar. Used for instance for showing progress
 * whilst the initial core sync takes place.
 */
@SuppressWarnings("deprecation")
public class SyncViewController extends ViewControllerBase implements SyncService.SyncProgressHandler, ProgressJob {
	private static final boolean LOG_DEBUG = false;
	/**
	 * Static, so it is shared by every instance; true from onCreateView until the next dismiss.
	 */
	private static boolean _visible = false;
	private ProgressBar _progressBar;
	private TextView _syncTextView;
	private View _progressSpinner;

	public SyncViewController(ActivityBase activity) {
		setActivity(activity);
	}

	@Override
	public void cancel() {
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	public boolean onBackPressed() {

		// can back away and leave sync screen if sync has completed
		boolean ret = !getApp().getSyncService().isSyncInProgress();
		if (ret) {
			dismiss();
		}

		return ret;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		Context c = getContext();
		String title = c.getString(R.string.sync_title);
		setTitle(title);

		View v = layoutInflater.inflate(R.layout.syncscreen, null);

		_visible = true;

		ImageView logo = (ImageView) v.findViewById(R.id.sync_logo);
		if (logo != null) {
			SyncLogoStrategy strategy = Factory.instance.create(SyncLogoStrategy.class, c);
			logo.setImageResource(strategy.getLogo(getContext()));
		}
		_progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
		_syncTextView = (TextView) v.findViewById(R.id.text);
		_progressSpinner = v.findViewById(R.id.progress_spinner);
		// Hidden until download progress reaches exactly 1, when the spinner shows that work
		// continues.
		_progressSpinner.setVisibility(View.INVISIBLE);

		if (_syncTextView != null) {
			_syncTextView.setText(R.string.sync);
		}

		// track display of sync screen
		App app = App.getInstance();

		app.getTracker().trackAppView(DefaultTrackCategory.Sync, DefaultTrackContext.Account);

		// lock reconstruct until sync complete
		String lockReconstructMessage = getContext().getString(R.string.dialog_message_action_finish_sync);
		// Locked before the possible dismiss below, so that dismiss unlocks it again.
		ReconstructLockService.lockReconstruct(lockReconstructMessage, c);

		// observeSync registers this controller even when it returns false, and the dismiss below
		// runs after the lock above so it can release it.
		boolean syncing = getApp().getSyncService().observeSync(this);

		if (!syncing)
		{
			dismiss();
		}

		return v;
	}

	@Override
	public void onSyncDone() {
		getApp().getSyncService().removeSyncListener(this);
		dismiss();
	}

	@Override
	public void onSyncFailed() {
		getApp().getSyncService().removeSyncListener(this);
		dismiss();
	}

	@Override
	public void onSyncProgressed(float percentage) {
		_progressBar.setProgress(percentage);
		// Exact comparison with 1f: at full download progress the spinner is shown while the sync
		// continues.
		if (percentage == 1f) {
			setProgressIndeterminateVisibility(true);
		}
	}

	@Override
	public void onSyncStarted() {
		if (!isAppeared()) {
			// When the screen is not on display yet, it presents itself through the activity's
			// progress dialog service as both controller and job.
			getActivity().getProgressDialogService().show(this, this);
		}
	}

	public static boolean isVisible() {
		return _visible;
	}

	public void dismiss() {
		_visible = false;
		getActivity().getProgressDialogService().dismissDelayed(this);
		ReconstructLockService.unlockReconstruct(getContext());
	}

	private void setProgressIndeterminateVisibility(boolean visible) {
		if (_progressSpinner != null) {
			_progressSpinner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
