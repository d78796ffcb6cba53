/*
 * Provides a StoreLocatorHelper that does nothing: startStoreLocator returns without navigating,
 * and createStoreLocatorController returns null, so callers get no store locator controller from
 * it.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = StoreLocatorHelper.class)
public class DummyStoreLocatorHelper implements StoreLocatorHelper {

    @Override
    public void startStoreLocator(Context context, NavigationController navController, TrackContext trackContext) {
        // Empty: this is a dummy component
    }

    @Override
    public NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler,
            TrackContext trackContext) {

        // Dummy implementation, no controller is provided
        return null;
    }
}
