/*
 * Builds the event-handler chain for modal screens. A ModalEventHandler wraps the given parent,
 * and the shop's modal handler sits on top, so it sees quote events first.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandler;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de/shop", productId = ModalEventHandlerFactory.class)
public class SODEShopModalEventHandlerFactory implements ModalEventHandlerFactory {
    @Override
    public EventHandler createModalEventHandler(ActivityBase activity,
                                                NavigationController navigationController,
                                                EventHandler parentEventHandler) {
        // Wrapping first makes the ModalEventHandler the parent that receives events the shop
        // handler does not consume.
        parentEventHandler = new ModalEventHandler(activity, navigationController, parentEventHandler);
        return new SODEShopModalEventHandler(activity, navigationController, parentEventHandler);
    }
}
