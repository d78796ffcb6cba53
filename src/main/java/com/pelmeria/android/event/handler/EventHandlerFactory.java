/*
 * Contract the component factory resolves to build an event handler for an activity and navigation
 * controller, given a parent handler for unhandled events.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Factory for creating event handler.
 */
@ProductId
public interface EventHandlerFactory {
	EventHandler createEventHandler(
			ActivityBase activity,
			NavigationController navController,
			EventHandler parentEventHandler
	);
}
