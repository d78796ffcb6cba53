/*
 * These tests check how OpenUrl reads a shop link's path and how DefaultExternalCallHandler turns
 * away links it can't open. The handler's test counts a call to its event handler as something
 * opened, and a showing alert dialog as the error.
 */
package com.pelmeria.android.component.openurl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URISyntaxException;

/**
 * Links into the shop: the resource name and key are the path's second and third segments,
 * percent-decoded; a link to a resource that the app can't open, or one too short to name one,
 * shows the error and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalCallRulesTest {

    /**
     * This stays null unless the handler passes an event to the EventHandler.
     */
    private Event _handled;

    @Test
    public void linksNameTheirResourceInThePath() throws Exception {
        OpenUrl url = new OpenUrl(Uri.parse("https://shop.example.com/open/ORDER/A%2F17"));
        assertEquals("ORDER", url.getResourceName());
        assertEquals("A/17", url.getResourceKey());
        // The ARTICLE key "42" becomes an id whose getId32 is 42.
        assertEquals(42, new OpenUrl(Uri.parse("https://shop.example.com/open/ARTICLE/42")).getInternalResourceId().getId32());
    }

    @Test(expected = URISyntaxException.class)
    public void anArticleKeyMustBeANumber() throws Exception {
        // A key that is not a number, here "x", makes getInternalResourceId throw.
        new OpenUrl(Uri.parse("https://shop.example.com/open/ARTICLE/x")).getInternalResourceId();
    }

    @Test
    public void unknownAndShortLinksShowTheErrorAndOpenNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DefaultExternalCallHandler handler = new DefaultExternalCallHandler();
        handler.init(activity, new EventHandler() {
            @Override public boolean handleEvent(Event event) { _handled = event; return true; }
        });

        // The first link names "article" in lower case, which the handler does not open. The
        // second has only one path segment. Resetting first makes the latest dialog belong to this
        // link.
        for (String link : new String[] {"https://shop.example.com/open/article/42", "https://shop.example.com/open"}) {
            ShadowAlertDialog.reset();
            assertFalse(handler.handleUrl(Uri.parse(link)));
            assertTrue(link, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        // Neither link reached the event handler.
        assertNull(_handled);
    }
}
