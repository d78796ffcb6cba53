/*
 * Builds the phone event-handler chain for the shop. A default handler wraps the given parent, a
 * wholesale root handler wraps that, and the shop root handler sits on top. An event therefore
 * reaches the quote handlers first and moves down toward the given parent.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.event.handler.WHRootEventHandler;

@Product(path = "commerce/wholesale/de/shop", productId = EventHandlerFactory.class)
public class SODEShopEventHandlerFactory implements EventHandlerFactory {

    @Override
    public EventHandler createEventHandler(ActivityBase activity,
                                           NavigationController navigationController,
                                           EventHandler parentEventHandler) {

        // Each wrap uses the previous handler as its parent, so the wrapping order below sets the
        // order in which handlers see an event.
        parentEventHandler = new DefaultEventHandler(activity, navigationController, parentEventHandler);
        parentEventHandler = new WHRootEventHandler(activity, navigationController, parentEventHandler);
        return new SODEShopRootEventHandler(activity, navigationController, parentEventHandler);
    }

}
