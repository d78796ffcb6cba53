/*
 * Exercises the quote feature against a local shop server stub that is started before each test
 * and stopped after it. The first test goes from the account's quote list to a quote's detail and
 * selects a position. It then opens the quote basket and orders it, passing through a login dialog
 * until the checkout shows its first step. The second test checks the detail's select-all bar and
 * the basket position dialog's fixed price times quantity, then that the basket total survives a
 * logout. Activities started by the app are taken from Robolectric's recorded intents and built by
 * hand, and texts are read from the view tree.
 */
package com.pelmeria.sonepar.de.shop.component.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.QuoteDetailActivity;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.QuoteDetailController;
import com.pelmeria.sonepar.de.shop.component.quotes.detail.basket.QuoteEditViewController;
import com.pelmeria.sonepar.de.shop.event.quotes.OpenQuoteListEvent;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quote list shows the user's quotes; a quote's detail lists its positions, the
 * selected positions go into the quote basket, and ordering it has the shop server validate the
 * quotation before the checkout goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesJobTest {

    /**
     * Set before each test and stopped after it, so each test has its own server.
     */
    private ShopServer _server;

    @Before
    public void startServer() throws Exception {
        // Starts the stub on the port taken from the host_name string, after its last colon, and
        // makes this process trust it.
        _server = AppHost.startShopServer();
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quoteListDetailBasketAndValidation() throws Exception {
        Activity main = AppHost.launch();
        BasketJobTest.tapTab(main, "Account");
        NavigationController account = SyncJobTest.navController(main, "account");
        // Pushes the quote list onto the account tab through an OpenQuoteListEvent; the settle
        // lets it become current.
        account.getCurrentViewController().handleEvent(new OpenQuoteListEvent());
        AppHost.settle();
        ViewController list = account.getCurrentViewController();
        RecyclerView quotes = SyncJobTest.find(list.getView(), RecyclerView.class);
        // The server stub returns two quotes for this user.
        assertEquals(2, quotes.getAdapter().getItemCount());
        // The order of the two quotes is not fixed, so the test picks position 0 if it shows
        // "Schaltschrank Halle 2" and position 1 otherwise; the next line fails if neither holds
        // it.
        int open = shown(quotes, 0).contains("Schaltschrank Halle 2") ? 0 : 1;
        assertTrue(shown(quotes, open).toString(), shown(quotes, open).contains("Schaltschrank Halle 2"));

        // findViewHolderForAdapterPosition needs the row to be laid out; touching it starts the
        // detail activity.
        BasketJobTest.touch(quotes.findViewHolderForAdapterPosition(open).itemView);
        // Robolectric only records the started intent, so the detail activity is built from it by
        // hand.
        Intent detailIntent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        NavigationActivity detailActivity = Robolectric.buildActivity(QuoteDetailActivity.class, detailIntent).setup().get();
        AppHost.settle();
        QuoteDetailController detail = (QuoteDetailController) detailActivity.getNavigationController().getCurrentViewController();
        // a tap on a position's check box selects it: the quote can be changed
        BasketJobTest.touch(SyncJobTest.find(detailActivity.getWindow().getDecorView(), CheckBox.class));
        assertTrue(BasketJobTest.find(detailActivity.getWindow().getDecorView(), "Change quote").isEnabled());
        // Touches the button, then calls the options handler directly with no menu item and
        // settles, after which the quote basket is the top controller.
        BasketJobTest.touch(detailActivity.findViewById(R.id.button));
        detail.onOptionsItemSelected(null);
        AppHost.settle();

        ViewController basket = detailActivity.getNavigationController().getCurrentViewController();
        assertTrue(String.valueOf(basket), basket instanceof QuoteEditViewController);
        RecyclerView positions = SyncJobTest.find(basket.getView(), RecyclerView.class);
        // The basket holds the quote's two positions.
        assertEquals(2, positions.getAdapter().getItemCount());
        assertTrue(shown(positions, 0).toString(), shown(positions, 0).contains("AD-Wandler 1"));

        // Ordering the quote asks for the login, then checks the quotation with the shop server.
        basket.onOptionsItemSelected(null);
        AppHost.settle();
        // The order asks for a login first; the dialog is the latest created one.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo");
        BasketJobTest.touch(login.findViewById(R.id.login_button));
        Intent checkoutIntent = null;
        // Up to 20 settles, about 20 seconds, wait for login and validation to start the checkout
        // activity.
        for (int i = 0; i < 20 && checkoutIntent == null; i++) {
            AppHost.settle();
            checkoutIntent = Shadows.shadowOf(detailActivity).getNextStartedActivity();
        }
        // The checkout class is taken from the intent's component, because the test does not name
        // it.
        Activity checkout = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(checkoutIntent.getComponent().getClassName()), checkoutIntent).setup().get();
        List<String> shownTexts = new ArrayList<String>();
        // The texts are collected afresh on each round, so "Quick checkout" is found once the
        // checkout has loaded; up to 10 settles are allowed.
        for (int i = 0; i < 10 && !shownTexts.contains("Quick checkout"); i++) {
            AppHost.settle();
            shownTexts.clear();
            AppHost.collectShownTexts(checkout.getWindow().getDecorView(), shownTexts);
        }
        // the server found the quotation valid: the checkout goes on to its first step
        assertTrue(shownTexts.toString(), shownTexts.contains("Quick checkout"));
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    public void selectAllBarAndThePositionDialogsFixedPrice() throws Exception {
        // Starts with a logged-in user; the quote list and the detail are then reached by tapping
        // texts.
        Activity main = BasketJobTest.logIn();
        BasketJobTest.tap(main.getWindow().getDecorView(), "Quotes");
        BasketJobTest.tap(main.getWindow().getDecorView(), "Schaltschrank Halle 2");
        // The detail activity is built from the intent that the tap on the quote recorded.
        Activity detail = Robolectric.buildActivity(QuoteDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        AppHost.settle();
        View screen = detail.getWindow().getDecorView();

        // the select-all bar under the positions selects and deselects them all, "Change quote" follows
        BasketJobTest.touch(BasketJobTest.find(screen, "Select all"));
        // After select all, the bar offers "Deselect all" and "Change quote" is enabled.
        assertTrue(BasketJobTest.find(screen, "Deselect all") != null && BasketJobTest.find(screen, "Change quote").isEnabled());
        BasketJobTest.touch(BasketJobTest.find(screen, "Deselect all"));
        // After deselect all, the bar offers "Select all" again and "Change quote" is disabled.
        assertTrue(BasketJobTest.find(screen, "Select all") != null && !BasketJobTest.find(screen, "Change quote").isEnabled());
        BasketJobTest.touch(BasketJobTest.find(screen, "Select all"));
        BasketJobTest.tap(screen, "Change quote");

        // the quote basket's position dialog shows the quote's fixed price times the quantity typed
        BasketJobTest.touch(((ViewGroup) BasketJobTest.find(screen, "AD-Wandler 1").getParent().getParent()).findViewById(R.id.caret));
        // The caret opens the position's dialog; its window's decor view is searched for the
        // total.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Before any typing the total is 33.00. After "C" clears the pad and "5" is typed it is
        // 55.00, so the fixed price is 11.00 per piece and the first quantity was 3.
        assertEquals("33.00", total(dialog));
        BasketJobTest.typeOnPad(dialog, "C", "5");
        assertEquals("55.00", total(dialog));

        // left, the quote basket no longer follows the price visibility: its total stays on a logout
        View totalBar = ((ViewControllerBase) ((NavigationActivity) detail).getNavigationController().getCurrentViewController()).getBottomBar();
        // Closes the position dialog, then leaves the detail, then logs out.
        ShadowDialog.getLatestDialog().onBackPressed();
        detail.onBackPressed();
        App.getInstance().getLoginService().logout(detail);
        AppHost.settle();
        List<String> texts = new ArrayList<String>();
        SyncJobTest.texts(totalBar, texts);
        // The total bar captured before leaving still shows "Basket total" after the logout.
        assertTrue(texts.toString(), texts.toString().contains("Basket total"));
    }

    /** The total that the position dialog shows. */
    private static String total(View dialog) {
        // Only shown, non-blank texts count; the value is the text right after the last "Total"
        // label. With no label, lastIndexOf gives -1 and the first text is returned.
        List<String> texts = new ArrayList<String>();
        AppHost.collectShownTexts(dialog, texts);
        return texts.get(texts.lastIndexOf("Total") + 1);
    }

    /**
     * Creates and binds a new view holder for the position instead of reading a laid-out child, so
     * rows that are not on screen can be read too; the holder is never attached to the list.
     */
    @SuppressWarnings("unchecked")
    private static List<String> shown(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        List<String> texts = new ArrayList<String>();
        SyncJobTest.texts(holder.itemView, texts);
        return texts;
    }
}
