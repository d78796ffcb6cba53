/*
 * A menu entry for the quote list. It shows the quote icon and title, and on click sends an
 * OpenQuoteListEvent tagged with the Account track context to the handler given at construction.
 */
package com.pelmeria.sonepar.de.shop.component.account.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;

public class QuoteListItem extends MenuListItem {

    /**
     * Constructor
     *
     * @param context
     * @param eventHandler handler to delegate the click to
     */
    public QuoteListItem(Context context, EventHandler eventHandler) {
        // No intent is passed, so the click goes through onClick below and not through an intent.
        super(context, R.drawable.act_quote, context.getString(R.string.quote_list_title), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        OpenQuoteListEvent uiEvent = new OpenQuoteListEvent();
        // The Account context marks the event as coming from the account screen.
        uiEvent.setTrackContext(DefaultTrackContext.Account);
        getEventHandler().handleEvent(uiEvent);
    }
}
