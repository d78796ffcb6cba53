/*
 * Shows one ViewController full screen in an Android dialog and ties the controller's life to the
 * dialog and the activity. The constructor makes the dialog the controller's event handler and
 * registers it for activity lifecycle callbacks, which reach the controller only while the dialog
 * is open. onCreate builds the view on first show, and dismiss tears the controller down once. A
 * CloseEvent from the controller just closes the dialog; any other event closes it and then goes
 * on to the outer handler.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class FullscreenViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

	/**
	 * Set once the controller has been torn down; it guards every lifecycle callback, since
	 * _viewController is null afterwards.
	 */
	private boolean _dismissed;
	private ActivityBase _activity;
	private EventHandler _eventHandler;
	private View _view;
	private ViewController _viewController;

	// Private

	private FullscreenViewControllerDialog(ActivityBase activity, EventHandler eventHandler, ViewController viewController,
				int themeResource) {
		super(new ContextThemeWrapper(activity, themeResource), themeResource);
		_activity = activity;
		_eventHandler = eventHandler;
		_viewController = viewController;

		// Has to run before any content is set, as Android requires of requestWindowFeature;
		// content is set later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		int oldSoftInputMode = window.getAttributes().softInputMode;
		// ORs the resize flag into the current mode so the other soft-input bits stay as they
		// were.
		window.setSoftInputMode(oldSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		_dismissed = false;
		_viewController.setEventHandler(this);
		_activity.addLifecycleListener(this);
	}

	// Overridden methods

	@Override public void dismiss() {
		// The guard makes teardown happen once even when dismiss is called again, for example from
		// handleEvent and later from onDestroy; super.dismiss still runs every time.
		if (!_dismissed) {
			// Hide the keyboard
			SoftKeyboardUtil.hideKeyboard(getContext(), _view);

			// Do view controller administration
			_dismissed = true;
			_activity.removeLifecycleListener(this);
			_viewController.onDisappear(ViewControllerTransition.REMOVING);
			_viewController.onDestroy();
			_viewController = null;
		}

		super.dismiss();
	}

	@Override public boolean handleEvent(Event event) {	
		boolean result = false;
		if (event instanceof CloseEvent) {
			dismiss();
			result = true;
		}
		if (!result) {
			dismiss();
			result = _eventHandler.handleEvent(event);
		}
		return result;
	}

	@Override public void onAppear() {
		if (!_dismissed) {
			_viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
		}
	}

	@Override public void onBackPressed() {
		boolean handled = false;
		// Null after dismiss, in which case the dialog's default back handling runs.
		if (_viewController != null) {
			handled = _viewController.onBackPressed();
		}
		if (!handled) {
			super.onBackPressed();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig) {
		if (!_dismissed) {
			_viewController.onConfigurationChanged(newConfig);
		}
	}

	@Override public void onDestroy() {
		if (!_dismissed) {
			dismiss();
		}
		if (_viewController != null) {
			_viewController.onDestroy();
			_activity.removeLifecycleListener(this);
			_viewController = null;
		}
	}

	@Override public void onDisappear() {
		if (!_dismissed) {
			_viewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		Context context = getContext();
		App app = App.getInstance();
		// The view is built here, on the first show, and kept so dismiss can hide the keyboard
		// from it.
		_view = _viewController.create(app, _activity, context);
		_viewController.onAppear(ViewControllerTransition.ADDING);
		setContentView(_view);

		super.onCreate(savedInstanceState);
	}

	// Public

	public static FullscreenViewControllerDialog build(ActivityBase activity, EventHandler eventHandler, ViewController viewController) {
		int resource = ThemeUtil.resolveAttributeResourceId(activity, R.attr.fullscreenDialogTheme);
		return new FullscreenViewControllerDialog(activity, eventHandler, viewController, resource);
	}
}
