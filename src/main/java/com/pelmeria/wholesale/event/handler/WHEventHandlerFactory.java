/*
 * Builds the wholesale event handler chain. A DefaultEventHandler is created with the caller's
 * parent handler, and a WHRootEventHandler is placed on top of it. The default handler only
 * receives events that the root handler does not handle.
 */
package com.pelmeria.wholesale.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered as the EventHandlerFactory product under the "commerce/wholesale" path, without a
 * qualifier.
 */
@Product(
		path = "commerce/wholesale",
		productId = EventHandlerFactory.class
)
public class WHEventHandlerFactory implements EventHandlerFactory
{
	@Override
	public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler)
	{
		DefaultEventHandler defaultEventHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
		// The default handler is passed as the root handler's parent, so the quick search and
		// catalog events that the root handler handles never reach it.
		return new WHRootEventHandler(activity, navController, defaultEventHandler);
	}
}
