/*
 * Menu row in the account list that, when tapped, builds an OpenDeliveryAddressListEvent, tags it
 * with the Account track context and passes it to the event handler given at construction.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the user's delivery addresses.
 */
public class DeliveryAddressesListItem extends MenuListItem {

    public DeliveryAddressesListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.tabbar_account, context.getString(R.string.delivery_address), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenDeliveryAddressListEvent event = new OpenDeliveryAddressListEvent();
        // The context has to be set before dispatch because the event's track context stays null
        // until setTrackContext is called.
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
