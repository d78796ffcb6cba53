package com.pelmeria.android.component.storelocator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The store locator of the wholesale apps, taking the place of the commerce dummy: the list of the
 * shop's stores, pushed onto a navigation stack or shown on a stack of its own, where the store
 * details and the map open too.
 */
@Product(path = "commerce/wholesale", productId = StoreLocatorHelper.class)
public class DefaultStoreLocatorHelper implements StoreLocatorHelper {

    @Override
    public void startStoreLocator(Context context, NavigationController navController, TrackContext trackContext) {
        // Opens the store list within the caller's own stack, unlike createStoreLocatorController,
        // which makes a new stack.
        navController.addViewController(new Intent(context, StoreLocatorViewController.class));
    }

    @Override
    public NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler,
            TrackContext trackContext) {
        StoreLocatorNavigationController navController = new StoreLocatorNavigationController();
        // Shown as a stack of its own, so its back icon is the X variant.
        navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
        return navController;
    }

    /**
     * Stack that starts with the store list once its view exists, and handles the events of its
     * view controllers (store details, map) itself before handing them on.
     */
    static class StoreLocatorNavigationController extends DefaultNavigationController {
        private EventHandler _eventHandler;

        StoreLocatorNavigationController() {
            super(false);
        }

        @Override
        public boolean handleEvent(Event event) {
            // This controller's own handler sees each event first; only what it leaves unhandled
            // goes to the default handling. It depends on onCreate having set _eventHandler.
            boolean handled = _eventHandler.handleEvent(event);
            if (!handled) {
                handled = super.handleEvent(event);
            }
            return handled;
        }

        @Override
        public void onCreate() {
            // The handler is made before super.onCreate, so it is in place before the base class's
            // creation runs.
            EventHandlerFactory factory = Factory.instance.create(EventHandlerFactory.class, getContext());
            _eventHandler = factory.createEventHandler(getActivity(), this, null);
            super.onCreate();
        }

        @Override
        public View onCreateView(LayoutInflater inflater) {
            View view = super.onCreateView(inflater);
            // The store list is added only once the base view exists, so the stack starts with it.
            addViewController(new Intent(getContext(), StoreLocatorViewController.class));
            return view;
        }
    }
}
