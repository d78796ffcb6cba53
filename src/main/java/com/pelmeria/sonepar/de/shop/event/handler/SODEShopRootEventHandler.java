/*
 * Root event handler for the shop on phones. Quote list events add the list view controller to the
 * navigation controller with a view category and the event's tracking context. Quote detail events
 * start the detail activity with the quotation id. All other events, and any handled case that
 * returns false, are passed to the parent handler if one is set.
 */
package com.pelmeria.sonepar.de.shop.event.handler;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.QuoteDetailActivity;
import com.pelmeria.sonepar.de.shop.component.quotes.list.QuoteListViewController;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteDetailEvent;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;

public class SODEShopRootEventHandler implements EventHandler {
    private static final String CLASS_NAME = SODEShopRootEventHandler.class.getSimpleName();
    private static final boolean LOG_DEBUG = false;

    private Context _context;
    private NavigationController _navController;
    private EventHandler _parentEventHandler;

    public SODEShopRootEventHandler(Context context,
                                    NavigationController navController,
                                    EventHandler parentEventHandler) {
        this._context = context;
        this._navController = navController;
        this._parentEventHandler = parentEventHandler;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Both handled branches return true, so the parent is only asked for events of other
        // types.
        boolean stopPropagation = false;

        if (event instanceof OpenQuoteListEvent) {
            stopPropagation = handleOpenQuoteListEvent((OpenQuoteListEvent) event);
        } else if (event instanceof OpenQuoteDetailEvent) {
            stopPropagation = handleOpenQuoteDetailEvent((OpenQuoteDetailEvent) event);
        }

        // The parent may be null, in which case unhandled events return false.
        if (stopPropagation == false && _parentEventHandler != null) {
            stopPropagation = _parentEventHandler.handleEvent(event);
        }

        return stopPropagation;
    }

    /**
     * The category and the trackContext extra are added here but not by the modal handler's
     * version.
     */
    protected boolean handleOpenQuoteListEvent(OpenQuoteListEvent event) {
        Intent intent = new Intent(_context, QuoteListViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Starts the activity through the stored context instead of the navigation controller, so the
     * detail screen opens as its own activity.
     */
    protected boolean handleOpenQuoteDetailEvent(OpenQuoteDetailEvent event) {
        Intent intent = new Intent(_context, QuoteDetailActivity.class);
        intent.putExtra("extra_quotation_id", event.getQuotationId());
        _context.startActivity(intent);
        return true;
    }


}
