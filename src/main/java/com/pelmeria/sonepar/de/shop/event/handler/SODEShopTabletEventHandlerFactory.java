/*
 * Builds the tablet event-handler chain for the shop, registered under the TABLET qualifier. The
 * given parent is wrapped by a default handler, then by a tablet default handler. The shop's
 * tablet root handler sits on top and gets events first.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.event.handler.TabletDefaultEventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de/shop", productId = EventHandlerFactory.class, qualifier = "TABLET")
public class SODEShopTabletEventHandlerFactory implements EventHandlerFactory {

    @Override
    public EventHandler createEventHandler(ActivityBase activity,
                                           NavigationController navigationController,
                                           EventHandler parentEventHandler) {

        // Differs from the phone chain by placing TabletDefaultEventHandler where the phone chain
        // uses WHRootEventHandler; the shop layer on top extends the wholesale tablet root handler
        // instead.
        parentEventHandler = new DefaultEventHandler(activity, navigationController, parentEventHandler);
        parentEventHandler = new TabletDefaultEventHandler(activity, navigationController, parentEventHandler);
        return new SODEShopTabletRootEventHandler(activity, navigationController, parentEventHandler);
    }
}
