/*
 * Menu row in the account list that, on a tap, sends a new OpenShopSelectionEvent carrying the
 * Account track context to the event handler passed to the constructor.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the shop selection.
 */
public class ShopSelectionListItem extends MenuListItem {

    public ShopSelectionListItem(Context context, EventHandler eventHandler) {
        // It uses the same settings_icon drawable as AppInfoListItem, so the two rows differ only
        // by their text.
        super(context, R.drawable.settings_icon, context.getString(R.string.shop_selection), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenShopSelectionEvent event = new OpenShopSelectionEvent();
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
