/*
 * Feeds scanned codes into the handler chain that the app's BarcodeConfiguration builds, and
 * watches what comes out. The search engine passed in only records its calls in a list. The event
 * handler handles nothing, so any effect must come from the chain itself. Dialogs the chain opens
 * are read through Robolectric's latest AlertDialog.
 */
package com.pelmeria.android.component.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned code goes through the handler chain of the app's barcode configuration; an
 * article number is searched, a QR link is offered for opening instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannedCodeJobTest {

    @Test
    public void articleNumberIsSearchedAndLinkIsOffered() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        // Records each call to the search engine in order: a query as it is, a reset as "reset"
        // and a match with a prefix.
        final List<String> searches = new ArrayList<>();
        SearchEngine<CatalogSearchResult> searchEngine = new SearchEngine<CatalogSearchResult>() {
            @Override public String getQuery() { return null; }
            @Override public void reset() { searches.add("reset"); }
            @Override public void search(String query) { searches.add(query); }
            @Override public void searchMatch(String searchText) { searches.add("match " + searchText); }
            @Override public void stopSearch() {}
        };
        EventHandler eventHandler = new EventHandler() {
            // Returning false means no event is consumed here.
            @Override public boolean handleEvent(Event event) { return false; }
        };

        // The configuration is made by the app's component factory, so the chain is the one the
        // app itself uses.
        BarcodeConfiguration configuration = Factory.instance.create(BarcodeConfiguration.class, App.getInstance());
        BarcodeHandlerChain chain = configuration.createBarcodeHandlerChain(searchEngine, eventHandler, activity);

        // true means the chain handled the code; the second argument is passed as null in both
        // calls.
        assertTrue(chain.handleBarcode(new Barcode("4006381333931", Barcode.EAN13), null));
        assertTrue(chain.handleBarcode(new Barcode("www.example.com", Barcode.QR), null));
        // The EAN13 number was searched as it is, and the QR link caused only a reset and no
        // query. The order follows the two scans.
        assertEquals("[4006381333931, reset]", searches.toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The link is shown with an http scheme added in front of the scanned text.
        assertEquals("http://www.example.com", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void vCardWithAnEmptyFieldShowsTheContact() {
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        BarcodeConfiguration configuration = Factory.instance.create(BarcodeConfiguration.class, App.getInstance());
        // Passing null for the search engine and the event handler shows that a vCard is handled
        // without either of them.
        BarcodeHandlerChain chain = configuration.createBarcodeHandlerChain(null, null, activity);

        String vCard = "BEGIN:VCARD\nVERSION:3.0\nFN:Anna Berg\nTITLE:\nORG:Elektro Berg GmbH\nEND:VCARD";
        assertTrue(chain.handleBarcode(new Barcode(vCard, Barcode.QR), null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The name line and the organisation line each end in a newline, and the empty TITLE field
        // adds no line.
        assertEquals("Anna Berg\nElektro Berg GmbH\n", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
