/*
 * Builds the tablet variant of the wholesale handler chain. A DefaultEventHandler built with the
 * caller's parent is wrapped by a TabletDefaultEventHandler, and a WHTabletRootEventHandler is
 * placed on top.
 */
package com.pelmeria.wholesale.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.event.handler.TabletDefaultEventHandler;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The TABLET qualifier distinguishes this product from the unqualified wholesale factory, which
 * shares the same path and product id.
 */
@Product(
		path = "commerce/wholesale",
		productId = EventHandlerFactory.class,
		qualifier = "TABLET"
)
public class WHTabletEventHandlerFactory implements EventHandlerFactory
{
	@Override
	public EventHandler createEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler)
	{
		DefaultEventHandler defaultEventHandler = new DefaultEventHandler(activity, navController, parentEventHandler);
		// Each handler is passed the one built before it, so the handlers nest as tablet root,
		// then tablet default, then default, then the caller's parent.
		TabletDefaultEventHandler defaultTabletEventHandler = new TabletDefaultEventHandler(activity, navController, defaultEventHandler);
		return new WHTabletRootEventHandler(activity, navController, defaultTabletEventHandler);
	}
}
