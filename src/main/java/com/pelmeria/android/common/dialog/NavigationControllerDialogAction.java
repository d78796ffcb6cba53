/*
 * Opens a navigation controller in a reusable dialog for one Intent and keeps the dialog, so later
 * show calls bring back the same screens.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

public class NavigationControllerDialogAction {
	private ActivityBase _activity;
	private Dialog _dialog;
	private EventHandler _eventHandler;
	private Intent _intent;

	public NavigationControllerDialogAction(ActivityBase activity, EventHandler eventHandler, Intent intent) {
		_activity = activity;
		_eventHandler = eventHandler;
		_intent = intent;
	}

	public void dismiss() {
		if (_dialog != null) {
			_dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return _dialog;
	}

	public void show() {
		// Built once; the intent is added after show, when onCreate has already built the
		// controller's view.
		if (_dialog == null) {
			NavigationController navigationController = new ModalNavigationController();
			// Replaces the X icon mode set by ModalNavigationController with the level-two mode.
			navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2);
			ViewControllerDialog dialog = ViewControllerDialog.build(_activity, _eventHandler, navigationController);
			// Reusable keeps the navigation controller alive on dismiss, so the else branch can
			// show it again.
			dialog.setReusable(true);
			dialog.show();
			_dialog = dialog;

			navigationController.addViewController(_intent);
		}
		else {
			_dialog.show();
		}
	}
}
