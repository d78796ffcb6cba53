/*
 * Tablet root handler for the shop, built on the wholesale tablet root handler. Quote list events
 * open the list through showDialogAction with the event's tracking context. Quote detail events
 * start the detail activity on the current activity. Any other event goes to the superclass's
 * handleEvent.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.QuoteDetailActivity;
import com.pelmeria.sonepar.de.shop.component.quotes.list.QuoteListViewController;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteDetailEvent;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;
import com.pelmeria.wholesale.event.handler.WHTabletRootEventHandler;

public class SODEShopTabletRootEventHandler extends WHTabletRootEventHandler {
    public SODEShopTabletRootEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler parentHandler) {
        super(activity, navigationController, parentHandler);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Both quote branches return true, so the superclass is only asked for other events.
        boolean stopPropagation = false;

        if (event instanceof OpenQuoteListEvent) {
            stopPropagation = handleOpenQuoteListEvent((OpenQuoteListEvent) event);
        } else if (event instanceof OpenQuoteDetailEvent) {
            stopPropagation = handleOpenQuoteDetailEvent((OpenQuoteDetailEvent) event);
        }

        // The superclass takes the place of a stored parent reference here; the parent handler was
        // passed to its constructor.
        if (stopPropagation == false) {
            stopPropagation = super.handleEvent(event);
        }

        return stopPropagation;
    }

    /**
     * Opens the list through the inherited dialog action rather than the navigation controller,
     * and adds no view category, unlike the phone handler.
     */
    protected boolean handleOpenQuoteListEvent(OpenQuoteListEvent event) {
        Intent intent = new Intent(getActivity(), QuoteListViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        showDialogAction(intent);
        return true;
    }

    /**
     * Uses the same extra key as the phone handlers, so the detail activity receives the id the
     * same way on both.
     */
    protected boolean handleOpenQuoteDetailEvent(OpenQuoteDetailEvent event) {
        Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
        intent.putExtra("extra_quotation_id", event.getQuotationId());
        getActivity().startActivity(intent);
        return true;
    }


}
