/*
 * Menu row in the account list that, on a tap, hands a new OpenOrdersEvent with the Account track
 * context to the event handler stored by the constructor.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the order list.
 */
public class OrdersListItem extends MenuListItem {

    public OrdersListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.tabbar_orders, context.getString(R.string.orders), null);
        // setEventHandler stores the handler that getEventHandler returns in onClick.
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenOrdersEvent event = new OpenOrdersEvent();
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
