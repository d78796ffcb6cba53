/*
 * Menu row in the account list that, on a tap, sends a new OpenSyncInfoEvent with the Account
 * track context to the event handler set in the constructor.
 */
package com.pelmeria.android.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.component.account.event.OpenSyncInfoEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Account entry that opens the sync information.
 */
public class SyncInfoListItem extends MenuListItem {

    public SyncInfoListItem(Context context, EventHandler eventHandler) {
        super(context, R.drawable.sync_logo, context.getString(R.string.sync_title), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenSyncInfoEvent event = new OpenSyncInfoEvent();
        // The event's track context is null until this call sets it.
        event.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(event);
    }
}
