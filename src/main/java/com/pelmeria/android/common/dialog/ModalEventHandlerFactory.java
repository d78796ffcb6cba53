/*
 * Product id for creating the event handler that a modal navigation controller tries first; the
 * parent handler may be null, as ModalNavigationController passes it.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ModalEventHandlerFactory {
	EventHandler createModalEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler);
}
