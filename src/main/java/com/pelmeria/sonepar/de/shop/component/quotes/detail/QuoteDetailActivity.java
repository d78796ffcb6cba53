/*
 * Hosts the quote detail screen in a navigation stack. onCreate reads the quotation id extra and
 * pushes a QuoteDetailController carrying that id, or finishes when the id is missing. handleEvent
 * ends the activity on a close event and pushes a QuoteEditViewController on an open-basket event.
 * On tablets the navigation content is placed inside a floating container layout. onCreate and
 * onStart both depend on the app's canStart check.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.basket.QuoteEditViewController;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuotesBasketEvent;
import com.pelmeria.sonepar.de.shop.model.quote.QuoteDetail;
import com.pelmeria.sonepar.de.shop.resources.Quote;

public class QuoteDetailActivity extends NavigationActivity {

    @Override
    public boolean handleEvent(Event event) {
        boolean result;
        if (event instanceof CloseEvent) {
            finish();
            result = true;
        } else if (event instanceof OpenQuotesBasketEvent) {
            // The edit controller gets the quote name as its title, the event's selected positions
            // in the order the event holds them, and the detail id, which must be an
            // IdentByteArray or the cast fails.
            QuoteEditViewController quotationBasketViewController = new QuoteEditViewController();
            QuoteDetail quoteDetail = ((OpenQuotesBasketEvent) event).getQuoteDetail();
            Quote quote = quoteDetail.getQuote();
            quotationBasketViewController.setTitle(quote.getName());
            quotationBasketViewController.setPositions(((OpenQuotesBasketEvent) event).getSelectedPositions());
            quotationBasketViewController.setQuotationId((IdentByteArray) quoteDetail.getId());
            _navigationController.addViewController(quotationBasketViewController);

            result = true;
        } else {
            // Any other event is reported as not handled.
            result = false;
        }
        return result;
    }

    @Override
    protected NavigationController createNavigationController() {
        NavigationController navController = super.createNavigationController();
        navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
        return navController;
    }

    @Override
    protected void onStart() {

        // Re-checked on every start, not only at creation, and set before super.onStart runs.
        if (!getApp().canStart(this)) {
            setNavigationControllerEnabled(false);
        } else {
            setNavigationControllerEnabled(true);
        }

        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app cannot start, no controller is pushed, and the activity stays open with
        // navigation disabled by onStart.
        if (getApp().canStart(this)) {
            IdentByteArray quotationId = (IdentByteArray) getIntent().getSerializableExtra(QuoteDetailController.EXTRA_QUOTATION_ID);
            if (quotationId == null) {
                finish();
            } else {
                Intent intent = new Intent(this, QuoteDetailController.class);
                intent.putExtra(QuoteDetailController.EXTRA_QUOTATION_ID, quotationId);
                getNavigationController().addViewController(intent, false);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void setupView(NavigationController navController) {
        if (getApp().isTablet()) {
            // Inflated without a parent, hence the lint suppression; the navigation controller's
            // view becomes the child of the anchor inside the floating layout.
            View view = LayoutInflater.from(this).inflate(R.layout.floating_container, null);
            ViewGroup anchor = (ViewGroup) view.findViewById(R.id.anchor);
            View contentView = getNavigationController().getView();
            anchor.addView(contentView);
            setContentView(view);
        } else {
            super.setupView(navController);
        }
    }


}
