/*
 * Hosts a ViewController, such as the navigation controllers built by the dialog action and
 * progress service, in a floating dialog whose content is wrapped in a fixed-size
 * FittingFrameLayout. The dialog is the controller's event handler and an activity lifecycle
 * listener, and callbacks reach the controller only while it is not dismissed. show sends onAppear
 * each time and dismiss sends onDisappear. A reusable dialog keeps its controller across dismiss
 * so it can be shown again; otherwise dismiss destroys it.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import com.pelmeria.android.common.widget.FittingFrameLayout;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class ViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

	private ActivityBase _activity;
	/**
	 * True between dismiss and the next show; guards the lifecycle callbacks.
	 */
	private boolean _dismissed;
	private EventHandler _eventHandler;
	/**
	 * When set, dismiss only hides the controller and onDestroy releases it later.
	 */
	private boolean _reusable;
	private View _view;
	private ViewController _viewController;
	
	// Public

	public ViewControllerDialog(ActivityBase activity, EventHandler eventHandler, ViewController viewController,
				int themeResource) {
		super(new ContextThemeWrapper(activity, themeResource), themeResource);
		_activity = activity;
		_eventHandler = eventHandler;
		// Goes through setViewController so the controller's events come back to handleEvent.
		setViewController(viewController);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		int oldSoftInputMode = window.getAttributes().softInputMode;
		window.setSoftInputMode(oldSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		_dismissed = false;

		// A touch outside cancels the dialog, which dismisses it.
		setCanceledOnTouchOutside(true);

		_activity.addLifecycleListener(this);
	}

	// Overridden methods

	@Override 
	public void dismiss() {
		if (!_dismissed) {
			// Hide the keyboard
			SoftKeyboardUtil.hideKeyboard(getContext(), _view);

			// Do view controller administration
			_dismissed = true;
			_viewController.onDisappear(ViewControllerTransition.REMOVING);

			// A reusable dialog stays registered as lifecycle listener while hidden; the
			// _dismissed guard keeps those callbacks from reaching the controller.
			if (!_reusable) {
				_activity.removeLifecycleListener(this);
				_viewController.onDestroy();
				_viewController = null;
			}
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
			// Any non-close event also closes the dialog before going to the outer handler.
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
		// Only reached for a reusable dialog, whose controller survives dismiss; this is where it
		// is finally destroyed.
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

	@Override public void setContentView(View view) {
		Window window = getWindow();
		int oldSoftInputMode = window.getAttributes().softInputMode;
		// Repeats the resize flag from the constructor; ORing it in again changes nothing if it is
		// already set.
		window.setSoftInputMode(oldSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		Context context = getContext();
		Resources resources = context.getResources();
		int width = (int) resources.getDimension(R.dimen.floatingWindowWidth);
		int height = (int) resources.getDimension(R.dimen.floatingWindowHeight);

		FittingFrameLayout layout = new FittingFrameLayout(context);
		layout.setWidth(width);
		layout.setHeight(height);
		layout.addView(view);

		// The wrapper, not the controller's view, is kept for hiding the keyboard in dismiss.
		_view = layout;

		super.setContentView(layout);
	}

	@Override public void show() {
		// super.show runs onCreate on the first call, so the view exists before onAppear;
		// resetting _dismissed lets a reusable dialog be shown again.
		super.show();
		_dismissed = false;
		_viewController.onAppear(ViewControllerTransition.ADDING);

	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		Context context = getContext();
		App app = App.getInstance();
		_view = _viewController.create(app, _activity, context);
		// Unlike the fullscreen dialog, onAppear is not sent here because show sends it.
		setContentView(_view);

		super.onCreate(savedInstanceState);
	}

	// Public

	public static ViewControllerDialog build(ActivityBase activity, EventHandler eventHandler,
				ViewController viewController) {
		int resource = ThemeUtil.resolveAttributeResourceId(activity, R.attr.navigationDialogTheme);
		return new ViewControllerDialog(activity, eventHandler, viewController, resource);
	}

	public ViewController getViewController() {
		return _viewController;
	}

	public void setReusable(boolean reusable) {
		_reusable = reusable;
	}

	public void setViewController(ViewController viewController) {
		_viewController = viewController;
		// A null controller is stored without wiring an event handler.
		if (viewController != null) {
			viewController.setEventHandler(this);
		}
	}
}
