/*
 * Navigation controller for modal dialogs that offers every event to a factory-made modal handler
 * first, and falls back to the default navigation handling only when that handler returns false.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

public class ModalNavigationController extends DefaultNavigationController {
	private EventHandler _modalEventHandler;

	public ModalNavigationController() {
		super(false);
		
		// Callers may overwrite it, as NavigationControllerDialogAction does.
		setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED_WITH_X);
	}

	@Override
	public boolean handleEvent(Event event) {
		// Requires onCreate to have run, since _modalEventHandler is only set there.
		boolean result = _modalEventHandler.handleEvent(event);

		if (!result) {
			result = super.handleEvent(event);
		}

		return result;
	}

	@Override
	public void onCreate() {
		ModalEventHandlerFactory factory = Factory.instance.create(ModalEventHandlerFactory.class, getContext());
		// No parent handler is given, so unhandled events come back false and reach
		// super.handleEvent.
		_modalEventHandler = factory.createModalEventHandler(getActivity(), this, null);
	
		super.onCreate();
	}
}
