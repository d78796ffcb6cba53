/*
 * Menu row in the account list that, on a tap, sends a new OpenShoppingListsEvent tagged with the
 * Account track context through the event handler passed in at construction.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the shopping lists.
 */
public class ShoppingListsListItem extends MenuListItem {

    public ShoppingListsListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.fast_access_shoppinglist, context.getString(R.string.fast_access_shoppinglists), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenShoppingListsEvent event = new OpenShoppingListsEvent();
        // Each tap tags the event with Account, whichever screen the list sits in.
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
