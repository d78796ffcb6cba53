/*
 * Drives the running app through Robolectric as a user would, and checks what its info and store
 * screens show and which intents they hand to the system. Before each test a freshly launched main
 * activity and its account tab's navigation controller are kept in fields. The tests then send
 * events to that controller's current view controller or tap shown texts, let AppHost settle the
 * main looper, and read back shown texts, a WebView's loaded data or the next started intent.
 * installApp registers activities with intent filters on the shadow package manager, so that
 * outgoing tel, geo, mail and https intents resolve. Tapping and text collection are shared with
 * BasketJobTest and AppHost.
 */
package com.pelmeria.android.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.pelmeria.android.App;
import com.pelmeria.android.StartActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.component.account.event.OpenAppInfoEvent;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenTermsAndConditionsEvent;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * On the app's own data: the info pages (text, cell and HTML) of the app info and
 * the terms and conditions; the store locator with a store's details and its map; the phone,
 * e-mail and web rows handed to the system's apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class InfoAndStoresJobTest {

    /**
     * The launched main activity; tests read its package manager and build new activities next to
     * it.
     */
    private Activity _main;
    /**
     * The stack found under the name "account"; events handed to its current view controller open
     * the pages under test, and back pops them.
     */
    private NavigationController _account;

    /**
     * Runs before every test, so each test gets a new launch and a controller looked up from that
     * launch.
     */
    @Before
    public void start() throws Exception {
        _main = AppHost.launch();
        _account = SyncJobTest.navController(_main, "account");
    }

    @Test
    public void appInfoAndTermsShowTheShopsPages() {
        // The tab is tapped first so the account screen is shown; the event then pushes the app
        // info page onto the account stack.
        BasketJobTest.tapTab(_main, "Account");
        _account.getCurrentViewController().handleEvent(new OpenAppInfoEvent());
        AppHost.settle();
        // The info page's view is kept so that its other rows can be tapped again after back
        // returns to it.
        View appInfo = _account.getCurrentViewController().getView();

        tap(appInfo, "Contact");
        assertTrue(shownTexts(_account.getCurrentViewController().getView()).contains("info@example.com"));
        // Pops the contact page; the text search only matches shown views, so the info page must
        // be visible again before its next row is tapped.
        _account.back(false);
        tap(appInfo, "Company details");
        // The company page is HTML in a WebView, which Robolectric does not lay out into texts, so
        // the check reads the data last passed to loadDataWithBaseURL.
        WebView html = find(_account.getCurrentViewController().getView(), WebView.class);
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("Pelmeria GmbH, Berlin"));

        _account.getCurrentViewController().handleEvent(new OpenTermsAndConditionsEvent());
        AppHost.settle();
        assertTrue(shownTexts(_account.getCurrentViewController().getView())
                .contains("Orders are delivered within three working days."));
    }

    @Test
    public void aStoreOpensFromTheLocatorAndShowsItsMap() {
        installApp("maps", Intent.ACTION_VIEW, "geo", null);
        _account.getCurrentViewController().handleEvent(new OpenStoreLocatorEvent());
        AppHost.settle();
        // The locator is shown in a dialog rather than on the account stack, so its views are
        // reached through the latest dialog's window.
        View locator = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        // The store's details open inside the same dialog, so the same locator root is searched
        // again afterwards.
        tap(locator, "Filiale Berlin");
        List<String> texts = shownTexts(locator);
        // The address is a single text with a line break, matched exactly; the assert message is
        // the list of shown texts.
        assertTrue(texts.toString(), texts.contains("Store details") && texts.contains("Hauptstraße 12\n10115 Berlin"));
        // the map row, laid out, with its camera and marker on the store's position once the map is ready
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The type search also enters hidden views, so the visibility and height are checked
        // separately.
        MapView mapView = find(locator, MapView.class);
        assertTrue(mapView != null && mapView.isShown() && mapView.getHeight() > 0);
        // The map's collected texts must be the store's latitude and longitude followed by the
        // marker sign, as AppHost collects them from the ready map.
        assertEquals("[52.52, 13.405 \u25CF]", shownTexts(mapView).toString());

        // The geo intent's query is the address with its line break turned into a space, at
        // coordinates 0,0.
        tap(locator, "Hauptstraße 12\n10115 Berlin");
        // getNextStartedActivity removes the intent from the shadow application's queue, so each
        // started intent is read only once.
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("geo:0,0?q=Hauptstraße 12 10115 Berlin", map.getData().toString());
    }

    @Test
    public void aStoresPhoneMailAndWebRowsGoToTheSystem() {
        // Each row's intent needs an activity to resolve to: mail matches SEND with a MIME type,
        // the other two VIEW with a scheme.
        installApp("dialer", Intent.ACTION_VIEW, "tel", null);
        installApp("mail", Intent.ACTION_SEND, null, "plain/text");
        installApp("browser", Intent.ACTION_VIEW, "https", null);
        _account.getCurrentViewController().handleEvent(new OpenStoreLocatorEvent());
        AppHost.settle();
        View locator = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(locator, "Filiale Berlin");

        // Each row tap must start exactly one intent; nextStarted fails at once when none was
        // started.
        tap(locator, "Phone");
        assertEquals("tel:+49 30 1234567", nextStarted().getData().toString());
        tap(locator, "E-mail");
        // The mail intent carries the address in the EXTRA_EMAIL array, not as its data URI.
        assertArrayEquals(new String[] {"info@example.com"}, nextStarted().getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(locator, "Web");
        assertEquals("https://www.example.com/", nextStarted().getData().toString());
    }

    @Test
    public void aShopLinkOpensItsArticleInTheRunningApp() throws Exception {
        // the first article
        Article article = null;
        // Scans ids upward from 0 until the resource model manager returns an article; if none
        // turns up below 100000, article stays null and the test fails when the link is built.
        for (int id = 0; article == null && id < 100000; id++) {
            article = (Article) App.getInstance().getResourceModelManager().getModelSynchronously(ResourceId.ARTICLE, new Ident32(id));
        }
        Uri link = Uri.parse("https://shop.example.com/open/ARTICLE/" + article.getArticleId());

        // as a browser hands the link to the system, which resolves it through the manifest's filters
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity with MATCH_DEFAULT_ONLY matches the link against the manifest's intent
        // filters; the resolved activity must be exported to be reachable from a browser.
        ActivityInfo resolved = _main.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertTrue(resolved.exported);
        // Naming the resolved class makes the intent explicit, as the system does after
        // resolution, so the built activity receives exactly this intent.
        view.setClassName(resolved.packageName, resolved.name);
        // The resolved activity is built and set up; the intent it starts is handed to a built
        // StartActivity, and the intent that one starts builds the main activity, so the link
        // travels intent by intent.
        Robolectric.buildActivity(Class.forName(resolved.name).asSubclass(Activity.class), view).setup();
        Robolectric.buildActivity(StartActivity.class, nextStarted()).setup();
        AppHost.settle();
        Intent toMain = nextStarted();
        Activity main = Robolectric.buildActivity(DefaultMainActivity.class, toMain).setup().get();
        AppHost.settle();

        // The article's detail page is expected on top of the catalog stack of the new main
        // activity.
        ViewController shown = SyncJobTest.navController(main, "catalog").getCurrentViewController();
        assertTrue(String.valueOf(shown), shown instanceof ArticleDetailViewController);
        assertTrue(shownTexts(shown.getView()).contains(article.getName()));
    }

    /** As on a device: an app of the system that takes the action (with the scheme or type). */
    private static void installApp(String name, String action, String scheme, String type) {
        // Package and class names are formed under org.example from the given name; the activity
        // is added only if absent, while each call adds its filter.
        ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // addDataType throws a checked exception for a malformed type; it is rethrown unchecked so
        // callers need no throws clause.
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static Intent nextStarted() {
        // A missing start is reported here as a failed assertion rather than as a
        // NullPointerException later.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Taps the shown text with a finger. */
    private static void tap(View root, String text) {
        // BasketJobTest.tap scrolls the text whole into view before touching it.
        BasketJobTest.tap(root, text);
    }

    private static TextView find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, the root included; unlike the text searches it also enters views that are not
     * shown, and returns the first match in child order or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        // The order of the list is the order in which AppHost adds the texts.
        AppHost.collectShownTexts(root, texts);
        return texts;
    }
}
