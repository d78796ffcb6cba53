/*
 * Wraps a navigation controller as a popup's content; it is built lazily when the content view is
 * first requested and torn down when the popup is dismissed. getContentView creates the
 * controller, gives it a modal event handler and the starting intent, and registers this action
 * with the parent view controller. Through that registration the parent's appear, disappear and
 * configuration events reach the popup. The _dismissed flag blocks those forwarded events between
 * a dismissal and the next show.
 */
package com.pelmeria.android.common.popup;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

/**
 * encapsulates a navigation controller in a popup window
 */
public class NavigationControllerPopupAction extends PopupAction implements LifecycleListener
{
	private boolean						_dismissed;
	private DefaultNavigationController	_navController;
	private ViewController				_parentViewController;
	private Intent _intent;

	public NavigationControllerPopupAction(final ViewController parentViewController, List<View> clickableViews, Intent intent)
	{
		super(parentViewController.getApp(), parentViewController.getActivity(), clickableViews);
		_parentViewController = parentViewController;
		_intent = intent;
	}

	@Override
	public View getContentView()
	{
		// Built only on the first show, or after a dismissal or destroy has nulled the reference;
		// later shows reuse the same controller.
		if (null == _navController) {
			_navController = new PopupNavigationController(getPopupWindow());
			_navController.create(_app, _activity, _activity);
			
			ModalEventHandlerFactory eventHandlerFactory = Factory.instance.
						create(ModalEventHandlerFactory.class, _activity);
			
			EventHandler eventHandler = eventHandlerFactory.createModalEventHandler(_activity, _navController, _parentViewController);
			_navController.setEventHandler(eventHandler);

			// when the parent app lifecycle event occurs, notify the popup's
			// view controller
			_parentViewController.addOnAppearanceListener(this);

			_navController.addViewController(_intent);
		}
		// Cleared on every show so forwarded parent lifecycle calls reach the controller again.
		_dismissed = false;

		_navController.onAppear(ViewControllerTransition.ADDING);

		return _navController.getView();
	}

	@Override
	public void onAppear()
	{
		// Skipped while dismissed, because onDismiss has released the controller.
		if (!_dismissed) {
			_navController.onAppear(ViewControllerTransition.ACTIVITY_START);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (!_dismissed) {
			_navController.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDestroy()
	{
		if (null != _navController) {
			_navController.onDestroy();
			_parentViewController.removeOnAppearanceListener(_navController);
			_navController = null;
		}
	}

	@Override
	public void onDisappear()
	{
		if (!_dismissed) {
			_navController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}
	}

	@Override
	public void onDismiss()
	{
		super.onDismiss();

		// Set before teardown so any parent lifecycle event arriving afterwards is ignored rather
		// than sent to a null controller.
		_dismissed = true;

		// Disappear with REMOVING comes before destroy, and nulling the field makes the next
		// getContentView build a fresh controller.
		_navController.onDisappear(ViewControllerTransition.REMOVING);

		_navController.onDestroy();
		_parentViewController.removeOnAppearanceListener(_navController);
		_navController = null;
	}
}
