/*
 * Handles quote navigation events inside a modal context and passes any event it does not consume
 * to its parent. A quote detail event starts the detail activity with the quotation id, and a
 * quote list event adds the list view controller to the navigation controller. Both handled cases
 * return true, so the parent is asked only for other events.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.QuoteDetailActivity;
import com.pelmeria.sonepar.de.shop.component.quotes.list.QuoteListViewController;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteDetailEvent;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;

public class SODEShopModalEventHandler implements EventHandler {
    private ActivityBase _activity;
    private NavigationController _navigationController;
    private EventHandler _parentEventHandler;

    public SODEShopModalEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler parentEventHandler) {
        _activity = activity;
        _navigationController = navigationController;
        _parentEventHandler = parentEventHandler;

    }

    @Override
    public boolean handleEvent(Event event) {
        // Stays false for unrelated events, which sends them to the parent.
        boolean stopPropagation = false;

        if (event instanceof OpenQuoteDetailEvent) {
            stopPropagation = handleOpenQuotationDetailEvent((OpenQuoteDetailEvent) event);
        } else if (event instanceof OpenQuoteListEvent) {
            stopPropagation = handleOpenQuoteListEvent((OpenQuoteListEvent) event);
        }

        // The parent may be null, in which case unhandled events return false.
        if (!stopPropagation && _parentEventHandler != null) {
            stopPropagation = _parentEventHandler.handleEvent(event);
        }

        return stopPropagation;
    }

    /**
     * Uses an EventHandlingActivityStarter with null as its second argument instead of starting
     * the activity directly. It puts the id under the same extra key as the root handlers.
     */
    protected boolean handleOpenQuotationDetailEvent(OpenQuoteDetailEvent event) {
        Intent intent = new Intent(_activity, QuoteDetailActivity.class);
        intent.putExtra("extra_quotation_id", event.getQuotationId());
        EventHandlingActivityStarter activityStarter = new EventHandlingActivityStarter(_activity, null);
        activityStarter.startActivity(intent);
        return true;
    }

    /**
     * Unlike the root handler, no view category or tracking context is added to this intent.
     */
    protected boolean handleOpenQuoteListEvent(OpenQuoteListEvent event) {
        Intent intent = new Intent(_activity, QuoteListViewController.class);
        _navigationController.addViewController(intent);
        return true;
    }
}
