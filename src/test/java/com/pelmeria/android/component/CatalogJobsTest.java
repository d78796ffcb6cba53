package com.pelmeria.android.component;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionListObservable;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The jobs that start on the main screen, run from the launcher on the app's own data: the home
 * screen under the tab bar, news, catalog browsing and article detail (prices for a user logged in
 * at the shop server replacement), app and sync info, and the store locator. The screen is tall so
 * that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CatalogJobsTest {

    private ShopServer _server;

    @Before
    public void startServer() throws Exception {
        _server = AppHost.startShopServer();
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    public void startShowsTheTabBarAndTheHomeScreen() {
        Activity main = AppHost.launch();

        assertTrue(main instanceof DefaultMainActivity);
        List<String> texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Catalog", "Basket", "Account")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("NewsLabel1", "Fast access")));
        // the department assortment, and the home screen as wide as the window
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Assortment", "Elektronik & Automation", "Promotionen")));
        View home = find(main.getWindow().getDecorView(), "Fast access");
        while (!(home instanceof ScrollView)) {
            home = (View) home.getParent();
        }
        assertTrue(home.getWidth() + " px", home.getWidth() == main.getWindow().getDecorView().getWidth());
    }

    @Test
    public void catalogShowsDepartmentsAndArticlesWithPrices() {
        Activity main = loggedIn();

        tap(main, "Elektronik & Automation");
        assertTrue(shownTexts(main.getWindow().getDecorView()).containsAll(Arrays.asList("Aktive Bauelemente", "Passive Bauelemente")));
        tap(main, "Aktive Bauelemente");
        tap(main, "Analoge Schaltungen");

        // the articles with their net prices
        List<String> texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("AD-Wandler 1", "AD-Wandler 2")) && hasPrice(texts));

        // every article opens its detail, not only the first
        tap(main, "AD-Wandler 2");
        texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Price net") && !texts.contains("The article could not be loaded."));
    }

    @Test
    public void articleDetailExportShowsTheArticleInThePaperCatalog() {
        Activity main = loggedIn();
        tap(main, "Elektronik & Automation");
        tap(main, "Aktive Bauelemente");
        tap(main, "Analoge Schaltungen");
        tap(main, "AD-Wandler 1");

        BasketJobTest.touch(find(main.getWindow().getDecorView(), com.pelmeria.wholesale.R.id.export_button));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Show in paper catalog");
        // the catalog opens at the article's page, the second
        List<String> texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hauptkatalog Elektro", "2")));
    }

    @Test
    public void articleDetailShowsPricesAndStockAndOpensTheImages() {
        Activity main = loggedIn();
        tap(main, "Elektronik & Automation");
        tap(main, "Aktive Bauelemente");
        tap(main, "Analoge Schaltungen");

        tap(main, "AD-Wandler 1");
        List<String> texts = shownTexts(main.getWindow().getDecorView());
        // net and gross price (the mock's price kinds go by the article's id), the stock of the
        // user's warehouse and the energy-efficiency label
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Price net", "Price gross", "Article available",
                "Energieeffizienzklasse A++")) && hasPrice(texts));
        // the energy-efficiency row shows its class beside its title
        TextView energyClass = find((View) find(main.getWindow().getDecorView(), "Energieeffizienzklasse A++").getParent(), "A++");
        assertTrue(energyClass.getWidth() + " px", energyClass.getWidth() > 0);

        BasketJobTest.touch(find(main.getWindow().getDecorView(), R.id.icon_frame));
        Intent images = Shadows.shadowOf(main).getNextStartedActivity();
        if (images == null) {
            images = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        }
        assertTrue(String.valueOf(images), images != null && ImageActivity.class.getName().equals(images.getComponent().getClassName()));
        Activity imageActivity = Robolectric.buildActivity(ImageActivity.class, images).setup().get();
        // the image, loaded from the shop server, in place of the loading spinner
        ImageView image = null;
        for (int round = 0; round < 10 && (image == null || !(image.getDrawable() instanceof BitmapDrawable)); round++) {
            AppHost.settle();
            image = (ImageView) find(imageActivity.getWindow().getDecorView(), R.id.image);
        }
        assertTrue(image != null && image.getWidth() > 0 && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    public void anArticleDetailLeftNoLongerFollowsTheBasketOrTheRole() throws Exception {
        Activity main = loggedIn();
        tap(main, "Elektronik & Automation");
        tap(main, "Aktive Bauelemente");
        tap(main, "Analoge Schaltungen");
        // a cell's cart button is the click listener of its button frame
        ListObserver rowButton = cartButton(BasketJobTest.row(find(main.getWindow().getDecorView(), "AD-Wandler 1")));
        tap(main, "AD-Wandler 1");
        ListObserver detailButton = cartButton(main.getWindow().getDecorView());
        ListView detail = SyncJobTest.find(SyncJobTest.navController(main, "catalog").getCurrentViewController().getView(), ListView.class);
        ListAdapter shown = detail.getAdapter();
        PositionListObservable basket = App.getInstance().getBasket().getObservable();
        assertTrue(basket.containsObserver(detailButton));

        main.onBackPressed();
        AppHost.settle();
        // the detail's button left with its screen; the list's row, still shown, follows the basket
        assertTrue(!basket.containsObserver(detailButton) && basket.containsObserver(rowButton));
        // a logout changes the role: the detail left does not build its list anew
        App.getInstance().getLoginService().logout(main);
        AppHost.settle();
        assertTrue(shown == detail.getAdapter());
    }

    private static ListObserver cartButton(View cell) {
        return (ListObserver) Shadows.shadowOf(find(cell, R.id.button_frame)).getOnClickListener();
    }

    @Test
    public void newsOpenFromTheCarousel() {
        Activity main = AppHost.launch();

        // a touch on the carousel's first news
        BasketJobTest.touch(find(main.getWindow().getDecorView(), "NewsLabel1"));

        View entry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownTexts(entry).contains("NewsTitle1"));
        // the entry's text, not "null"
        assertTrue(Shadows.shadowOf((WebView) find(entry, R.id.text)).getLastLoadDataWithBaseURL().data.contains("<body>Text of NewsTitle1.</body>"));

        // the partner news list below opens its entries too
        ShadowDialog.getLatestDialog().dismiss();
        View title = find(main.getWindow().getDecorView(), "Partner news");
        ViewGroup section = (ViewGroup) title.getParent();
        tap(section.getChildAt(section.indexOfChild(title) + 1), "NewsLabel2");
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("NewsTitle2"));
    }

    @Test
    public void appInfoAndSyncInfoOpenFromTheAccount() {
        Activity main = AppHost.launch();
        tap(main, "Account");

        tap(main, "Info");
        assertTrue(shownTexts(main.getWindow().getDecorView()).contains("3.0.1"));

        main.onBackPressed();
        AppHost.settle();
        tap(main, "Sync");
        // The start synced, so the last sync is today
        String today = DateFormat.getDateFormat(main).format(new Date());
        boolean shown = false;
        for (String text : shownTexts(main.getWindow().getDecorView())) {
            shown |= text.startsWith(today + " ");
        }
        assertTrue(shown);
    }

    @Test
    public void storeLocatorOpensFromTheAccount() {
        Activity main = AppHost.launch();
        tap(main, "Account");

        tap(main, "Stores");

        Dialog storeLocator = ShadowDialog.getLatestDialog();
        assertTrue(storeLocator.isShowing());
        assertTrue(shownTexts(storeLocator.getWindow().getDecorView()).contains("Stores"));
    }

    @Test
    public void configurableArticleOffersTheArticlesOfItsArticleGroups() {
        Activity main = AppHost.launch();
        tap(main, "Promotionen");

        // a touch on the set's row: the configuration shows the article's slot, still to be chosen
        BasketJobTest.touch(find(main.getWindow().getDecorView(), "Bauelemente-Set"));
        View configuration = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shownTexts(configuration).containsAll(Arrays.asList("Bauelemente-Set", "Bauelement", "Please choose")));

        BasketJobTest.touch(find(configuration, "Please choose"));
        assertTrue(shownTexts(configuration).containsAll(Arrays.asList("Article groups", "Analoge Schaltungen", "Kondensatoren")));
        tap(configuration, "Analoge Schaltungen");
        assertTrue(shownTexts(configuration).containsAll(Arrays.asList("AD-Wandler 1", "AD-Wandler 2")));
    }

    /** Starts the app and logs in through the account tab; back on the catalog tab. */
    private static Activity loggedIn() {
        Activity main = AppHost.launch();
        tap(main, "Account");
        tap(main, "Login");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo");
        BasketJobTest.touch(login.findViewById(R.id.login_button));
        tap(main, "Catalog");
        return main;
    }

    /** Taps the shown text with a finger. */
    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        BasketJobTest.tap(root, text);
    }

    private static boolean hasPrice(List<String> texts) {
        for (String text : texts) {
            if (text.matches("\\d+\\.\\d\\d")) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, int id) {
        if (view.isShown() && view.getId() == id) {
            return view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(root, texts);
        return texts;
    }
}
