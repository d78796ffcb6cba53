/*
 * Menu row in the account list that, on a tap, creates an OpenStoreLocatorEvent, sets the Account
 * track context on it and hands it to the event handler given at construction.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the store locator.
 */
public class StoreLocatorListItem extends MenuListItem {

    public StoreLocatorListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.tabbar_catalog, context.getString(R.string.stores), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenStoreLocatorEvent event = new OpenStoreLocatorEvent();
        event.setTrackContext(DefaultTrackContext.Account);
        // The row does nothing else with the tap.
        getEventHandler().handleEvent(event);
    }
}
