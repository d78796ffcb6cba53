/*
 * A Robolectric test that drives the checkout screens by hand and checks the result against a shop
 * server started before each test and stopped after it. loginAndOpenCheckout puts an article into
 * the basket, triggers the basket's checkout menu item, fills the login dialog and builds the
 * checkout activity from the intent that the main activity starts. From then on, each step is
 * reached through step, which polls the navigation controller until the wanted view controller is
 * current. Rows are picked with choose, and next fires the step's Next item. After placing the
 * order, the tests read the server's order map and look for the order number in the texts the
 * window shows.
 */
package com.pelmeria.sonepar.de.component.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.acknowledge.OrderAcknowledgeViewController;
import com.pelmeria.android.component.checkout.address.DeliveryAddressViewController;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.sonepar.de.component.checkout.contract.SoneparDEContractViewController;
import com.pelmeria.sonepar.de.component.checkout.partialdelivery.SoneparDEPartialDeliveryViewController;
import com.pelmeria.sonepar.de.component.checkout.remark.SoneparDERemarkViewController;
import com.pelmeria.sonepar.de.component.checkout.shortcut.SoneparDECheckoutShortcutViewController;
import com.pelmeria.sonepar.de.component.checkout.summary.SoneparDESummaryViewController;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.wholesale.component.checkout.deliverydate.WHNoWeekendDateViewController;
import com.pelmeria.wholesale.component.checkout.deliverymethod.DeliveryMethodViewController;
import com.pelmeria.xml.sonepar.de.SummaryResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a basket with a position, the checkout asks for the login, then goes through its
 * steps to the summary and places the order, which the shop server then knows; the
 * acknowledgement shows the order number.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {

    /**
     * Each test's assertions on getOrders read the server assigned in startServer; stopServer
     * shuts it down after every test.
     */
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
    public void basketThroughLoginAndStepsToPlacedOrder() throws Exception {
        // The checkout is already open and logged in as elektro/demo, so every step below runs for
        // that user.
        NavigationActivity checkout = loginAndOpenCheckout();

        // Normal checkout: contract 4711, shipping to the user's delivery address, the first
        // possible date, part delivery and a purchase order indicator.
        CheckoutViewController shortcut = step(checkout, SoneparDECheckoutShortcutViewController.class);
        // Choosing the "step by step" row and then Next leads to the contract step. The quick test
        // instead picks an address row on this same step, which goes straight to the remark step.
        choose(shortcut, "step by step");
        next(shortcut);
        CheckoutViewController contracts = step(checkout, SoneparDEContractViewController.class);
        choose(contracts, "4711");
        next(contracts);
        // The delivery method step is moved on without touching it, so whatever it shows as chosen
        // is kept; the date and partial delivery steps below are handled the same way.
        next(step(checkout, DeliveryMethodViewController.class));
        CheckoutViewController addresses = step(checkout, DeliveryAddressViewController.class);
        choose(addresses, "Hafenstrasse");
        next(addresses);
        next(step(checkout, WHNoWeekendDateViewController.class));
        next(step(checkout, SoneparDEPartialDeliveryViewController.class));
        CheckoutViewController remark = step(checkout, SoneparDERemarkViewController.class);
        // The remark goes into the first EditText that SyncJobTest.find returns from the step's
        // view.
        SyncJobTest.find(remark.getView(), EditText.class).setText("Halle 2");
        next(remark);
        CheckoutViewController summary = step(checkout, SoneparDESummaryViewController.class);
        // The assertion message is the full list of shown texts, so a failure prints what the
        // summary actually displayed.
        assertTrue(shown(checkout).toString(), shown(checkout).contains("26.95"));
        next(summary);
        step(checkout, OrderAcknowledgeViewController.class);

        // Next on the summary must have sent exactly one order to the server.
        assertEquals(1, _server.getOrders().size());
        // getOrders is a map, and the only value is taken from it.
        SummaryResponse order = _server.getOrders().values().iterator().next();
        assertTrue(shown(checkout).toString(), shown(checkout).contains(order.getOrderNumber()));
        // After the order is placed, the app's basket must have no positions left.
        assertTrue(App.getInstance().getBasket().getPositions().isEmpty());
    }

    @Test
    public void quickCheckoutParksTheOrder() throws Exception {
        NavigationActivity checkout = loginAndOpenCheckout();
        CheckoutViewController shortcut = step(checkout, SoneparDECheckoutShortcutViewController.class);
        // Choosing the address row on the shortcut step makes the next step the remark step,
        // skipping contract, method, date and partial delivery.
        choose(shortcut, "Hafenstrasse");
        next(shortcut);
        CheckoutViewController remark = step(checkout, SoneparDERemarkViewController.class);
        // Tapping "Park" before Next is what makes the order number asserted below start with
        // "P-".
        BasketJobTest.tap(remark.getView(), "Park");
        next(remark);
        step(checkout, OrderAcknowledgeViewController.class);

        assertEquals(1, _server.getOrders().size());
        String number = _server.getOrders().values().iterator().next().getOrderNumber();
        assertTrue(number, number.startsWith("P-"));
        assertTrue(shown(checkout).toString(), shown(checkout).contains(number));
    }

    /** Starts the app with a position in the basket, checks out, logs in and opens the checkout. */
    @SuppressWarnings("unchecked")
    private static NavigationActivity loginAndOpenCheckout() throws Exception {
        // AppHost.launch returns the main activity; its basket navigation controller and started
        // intents are used below.
        Activity main = AppHost.launch();
        App app = App.getInstance();
        Article article = null;
        // Article ids are probed upwards from 0, and the first id that loads an article is used,
        // so the lowest loadable id decides which article goes into the basket. The loop stops
        // after 100000 ids.
        for (int id = 0; article == null && id < 100000; id++) {
            article = (Article) app.getResourceModelManager().getModelSynchronously(ResourceId.ARTICLE, new Ident32(id));
        }
        // The article is added with quantity 2.
        ListUtil.addToBasket(article, 2);
        AppHost.settle();

        // The basket's checkout item asks a guest to log in first.
        ViewController basket = SyncJobTest.navController(main, "basket").getCurrentViewController();
        // A fake RoboMenu is filled by onPrepareOptionsMenu. The checkout item is then found by
        // its title string and handed to onOptionsItemSelected, as a tap on that item would.
        RoboMenu menu = new RoboMenu(main);
        basket.onPrepareOptionsMenu(menu);
        basket.onOptionsItemSelected(menu.findMenuItem(main.getString(R.string.basket_checkout_button)));
        AppHost.settle();
        // After settling, the latest dialog is the login dialog opened by the checkout item.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo");
        BasketJobTest.touch(login.findViewById(R.id.login_button));
        Intent checkoutIntent = null;
        // Login finishes only after some settling, so the test polls up to 20 times for the
        // activity that main starts. If none arrives, checkoutIntent stays null and the next line
        // throws.
        for (int i = 0; i < 20 && checkoutIntent == null; i++) {
            AppHost.settle();
            checkoutIntent = Shadows.shadowOf(main).getNextStartedActivity();
        }
        // The started class is loaded by its name with an unchecked cast, hence the
        // SuppressWarnings. It is then built through Robolectric's setup lifecycle and used as a
        // NavigationActivity.
        return (NavigationActivity) Robolectric.buildActivity((Class<? extends Activity>)
                Class.forName(checkoutIntent.getComponent().getClassName()), checkoutIntent).setup().get();
    }

    /** Waits until the checkout shows a step of the given type. */
    private static CheckoutViewController step(NavigationActivity checkout, Class<?> type) {
        // current starts as null, so isInstance is false and the loop settles at least once.
        ViewController current = null;
        // Polling ends as soon as the current view controller has the type, or after 20 settles.
        for (int i = 0; i < 20 && !type.isInstance(current); i++) {
            AppHost.settle();
            current = checkout.getNavigationController().getCurrentViewController();
        }
        // On failure, the message shows the controller actually current and every text on screen.
        assertTrue(current + " " + shown(checkout), type.isInstance(current));
        return (CheckoutViewController) current;
    }

    private static void next(CheckoutViewController step) {
        // A RoboMenuItem with the MENU_NEXT id stands for a tap on the step's Next item.
        step.onOptionsItemSelected(new RoboMenuItem(CheckoutViewController.MENU_NEXT));
    }

    /** Taps the list row that shows the given text, scrolled on screen as a user would. */
    private static void choose(CheckoutViewController step, String text) {
        // The first ListView in the step's view is searched.
        ListView list = SyncJobTest.find(step.getView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            // Each row view is built fresh with getView and no convertView, so rows that are not
            // on screen are read as well.
            SyncJobTest.texts(list.getAdapter().getView(i, null, list), texts);
            // The match runs on the joined list string, so text may be any part of any of the
            // row's texts.
            if (texts.toString().contains(text)) {
                // setSelection scrolls the row into view, and drawFrame lays the list out. The
                // touched child index is the adapter position minus the first visible position;
                // for example, row 12 with row 10 first on screen is child 2.
                list.setSelection(i);
                BasketJobTest.drawFrame(list.getRootView());
                BasketJobTest.touch(list.getChildAt(i - list.getFirstVisiblePosition()));
                return;
            }
        }
        // When no row contains the text, the test fails with an error that names it.
        throw new AssertionError(text + " not listed");
    }

    private static List<String> shown(Activity activity) {
        List<String> texts = new ArrayList<String>();
        // Texts are collected from the whole window's decor view, so dialogs inside it are not
        // searched.
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
