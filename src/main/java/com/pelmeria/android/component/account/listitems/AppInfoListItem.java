/*
 * Menu row in the account list that, when tapped, sends an OpenAppInfoEvent tagged with the
 * Account track context to the event handler given at construction.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.account.event.OpenAppInfoEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the app info.
 */
public class AppInfoListItem extends MenuListItem {

    public AppInfoListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.settings_icon, context.getString(R.string.info), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        // A new event is built on every tap, so no track context carries over from an earlier tap.
        OpenAppInfoEvent event = new OpenAppInfoEvent();
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
