/*
 * Declares the two store locator entry points: starting the locator on an existing navigation
 * controller, or creating a navigation controller for it, each taking an analytics track context.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreLocatorHelper {
    void startStoreLocator(Context context, NavigationController navController, TrackContext trackContext);
    NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler,
            TrackContext trackContext);
}
