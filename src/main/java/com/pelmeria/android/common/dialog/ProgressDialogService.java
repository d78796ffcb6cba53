/*
 * Shows progress screens in one shared dialog, tracking which ProgressJob belongs to each
 * ViewController. show creates the dialog and its navigation controller on first use and stacks
 * further controllers onto it. dismiss removes one controller and closes the dialog when none
 * remain, after which the next show builds a new one. Back presses cancel the current job if it
 * allows it, and cancelling the dialog reaches the registered OnCancelListener.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.progress.OnCancelListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

import java.util.HashMap;
import java.util.Map;

public class ProgressDialogService implements EventHandler, DialogInterface.OnCancelListener {

	// Constants

	private static final long DISMISS_DELAY = 500;

	private static final boolean LOG_DEBUG = false;

	// Members

	private ViewControllerDialog _dialog;
	private ActivityBase _activity;
	private OnCancelListener _onCancelListener;
	private NavigationController _navController;
	private Handler _handler;
	/**
	 * Keyed by the controller shown for a job; entries are removed in dismiss.
	 */
	private Map<ViewController, ProgressJob> _progressJobMap;

	public ProgressDialogService(ActivityBase activity) {
		_activity = activity;
		_handler = new Handler();
		_progressJobMap = new HashMap<ViewController, ProgressJob>();
	}

	// Overridden methods

	@Override
	public boolean handleEvent(Event event) {
		// Returns false, so ViewControllerDialog, which has already dismissed itself by now,
		// reports the event unhandled.
		Log.d("IFXShop", "ProgressDialogService: unhandled event: " + event);

		return false;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (_onCancelListener != null) {
			_onCancelListener.onCancel();
		}
	}

	// Public

	public void dismiss(ViewController viewController) {
		_progressJobMap.remove(viewController);
		if (_navController != null) {
			_navController.removeViewController(viewController);
			// When the last controller goes, the dialog and navigation controller are dropped.
			if (_navController.getViewControllers().size() == 0) {
				dismissDialog();
			}
		}
	}

	public void dismissDelayed(final ViewController viewController) {
		// Checked only when posting; after DISMISS_DELAY milliseconds the runnable relies on
		// dismiss skipping a navigation controller that has already been cleared.
		if (_dialog != null) {
			_handler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							dismiss(viewController);
						}
					},
					DISMISS_DELAY);
		}
	}

	public Dialog getDialog() {
		return _dialog;
	}

	public void setOnCancelListener(OnCancelListener listener) {
		_onCancelListener = listener;
	}

	public void show(ViewController viewController, ProgressJob progressJob) {
		_progressJobMap.put(viewController, progressJob);
		// Created with this service as event handler and cancel listener, and not marked reusable,
		// so dismissing it destroys the navigation controller.
		if (_dialog == null) {
			_navController = new ProgressNavigationController();
			ViewControllerDialog dialog = ViewControllerDialog.build(_activity, this, _navController);
			dialog.setOnCancelListener(this);
			_dialog = dialog;
			_dialog.show();
		}

		_navController.addViewController(viewController);
	}

	// Private

	private void dismissDialog() {
		if (_dialog != null) {
			// Errors from dismiss are logged, not thrown, and the fields are cleared either way so
			// the next show starts fresh.
			try {
				_dialog.dismiss();
			}
			catch (Exception e) {
				Log.e("IFXShop", "Error while dismissing sync dialog: " + e.getMessage());
			}
		}
		_dialog = null;
		_navController = null;
	}

	// Inner types

	private class ProgressNavigationController extends DefaultNavigationController {

		// Constructors

		ProgressNavigationController() {
			super(true);
			setHasNavigationBar(false);
		}

		// Overridden methods

		@Override
		public boolean onBackPressed() {
			ViewController viewController = getCurrentViewController();
			// Reads the enclosing service's job map, which is why this class is inner rather than
			// static.
			ProgressJob progressJob = _progressJobMap.get(viewController);
			// Controllers with no job entry, and jobs that are not cancelable, are left running.
			if (progressJob != null) {
				if (progressJob.isCancelable()) {
					progressJob.cancel();
				}
			}

			// Do not perform any back press logic
			return true;
		}

		@Override
		protected void loadAnimations() {
			Context context = getContext();

			_animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			_animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
			_animationBackIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			_animationBackOut = AnimationUtils.loadAnimation(context, R.anim.fade_out_delayed);
		}
	}
}
