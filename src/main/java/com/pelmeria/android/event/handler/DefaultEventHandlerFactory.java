/*
 * Component-factory product that builds handlers. createEventHandler gives a DefaultEventHandler,
 * and createModalEventHandler gives a ModalEventHandler; both are chained to the given parent. The
 * modal method is not part of EventHandlerFactory, so callers need this concrete type to use it.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandler;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = EventHandlerFactory.class)
public class DefaultEventHandlerFactory implements EventHandlerFactory {

	@Override
	public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
		return new DefaultEventHandler(activity, navController, parentEventHandler);
	}

	public EventHandler createModalEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
		return new ModalEventHandler(activity, navController, parentEventHandler);
	}
}
