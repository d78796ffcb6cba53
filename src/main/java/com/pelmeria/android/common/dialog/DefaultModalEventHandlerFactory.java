/*
 * Supplies ModalEventHandler instances for the ModalEventHandlerFactory product id under the
 * commerce path; each call returns a new handler wired to the given activity, navigation
 * controller and parent handler.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce",productId=ModalEventHandlerFactory.class)
public class DefaultModalEventHandlerFactory implements ModalEventHandlerFactory {
	@Override
	public EventHandler createModalEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
		return new ModalEventHandler(activity, navController, parentEventHandler);
	}
}
