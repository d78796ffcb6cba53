/*
 * Drives the app under Robolectric through the search tab, the shopping lists, the favourites, the
 * delivery addresses, the contracts and the cleanup of screens that no longer listen. Each test
 * launches or logs in through AppHost and BasketJobTest, acts on the views, then reads back the
 * texts that AppHost.collectShownTexts gathers from a view tree. Taps, long taps and menu choices
 * go through the helpers at the end, which walk the view tree depth first or build an options menu
 * from a navigation controller. Tests that need the shop server start it themselves and stop it in
 * a finally block, so a failed assertion still frees it for the next test.
 */
package com.pelmeria.android.component.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.wholesale.component.account.contract.ContractListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab's text search finds the catalog's departments and articles as the user
 * types, and the quick add finds an article by its number. The account's shopping lists
 * entry opens the shopping lists, where a list is renamed and deleted; a logged-in user's delivery
 * addresses and contracts open from the account; a favourite is removed on the Favorites tab.
 * Attribute search: the text search results' Filter narrows them by an attribute value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SearchAndAccountJobTest {

    @Test
    public void textSearchFindsDepartmentsAndArticles() throws Exception {
        Activity main = AppHost.launch();
        BasketJobTest.tapTab(main, "Search");
        NavigationController search = SyncJobTest.navController(main, "search");
        // The tap replaces the navigation's current controller, so the search screen is fetched
        // again after it rather than kept from before.
        tap(search.getCurrentViewController().getView(), "Search");

        View searchScreen = search.getCurrentViewController().getView();
        EditText field = find(searchScreen, EditText.class);
        // The leading spaces are part of the query on purpose; the assertion below shows the
        // search still finds both the department "Kondensatoren" and the article "Kondensator 1".
        field.setText("  Kondensator");
        // The search runs as the text changes, so settle lets its results reach the views before
        // the texts are collected.
        AppHost.settle();

        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(searchScreen, texts);
        assertTrue(texts.toString(), texts.contains("Kondensatoren") && texts.contains("Kondensator 1"));

        // The quick add finds the article by the number that the text search shows under its name.
        String number = texts.get(texts.lastIndexOf("Kondensator 1") + 1);
        // The quick search is opened by handing the event straight to the current controller, not
        // through a menu.
        search.getCurrentViewController().handleEvent(new OpenQuickSearchEvent());
        AppHost.settle();
        // shownField takes the first visible EditText in the whole window, which after the event
        // must be the quick search's field.
        shownField(main.getWindow().getDecorView()).setText(number);
        AppHost.settle();
        texts.clear();
        // The current controller is asked again because the quick search may have replaced the
        // screen.
        AppHost.collectShownTexts(search.getCurrentViewController().getView(), texts);
        assertTrue(texts.toString(), texts.contains("Kondensator 1") && texts.contains(number));
    }

    @Test
    public void filterNarrowsTheTextSearchResultsByAnAttributeValue() throws Exception {
        Activity main = AppHost.launch();
        BasketJobTest.tapTab(main, "Search");
        NavigationController search = SyncJobTest.navController(main, "search");
        tap(search.getCurrentViewController().getView(), "Search");
        View searchScreen = search.getCurrentViewController().getView();
        find(searchScreen, EditText.class).setText("Kondensator");
        AppHost.settle();

        // Filter opens the attribute list; of the capacitors' Bauform values, SMD keeps the first five.
        selectMenuItem(search, "Filter");
        tap(searchScreen, "Bauform");
        tap(searchScreen, "SMD (5)");
        // selectMenuItem builds the menu anew on each call, so Done is looked for in the menu as
        // the filter screen prepares it.
        selectMenuItem(search, "Done");
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(searchScreen, texts);
        assertTrue(texts.toString(), texts.contains("Kondensator 5") && !texts.contains("Kondensator 6"));
    }

    @Test
    public void shoppingListsOpenFromTheAccountToRenameAndDeleteAList() throws Exception {
        Activity main = AppHost.launch();
        // The list is created through the current user's manager before the screen opens, so its
        // row is there without going through the UI.
        App.getInstance().getCurrentUser().getShoppingListManager().createShoppingList("Baustelle", null);
        NavigationController account = SyncJobTest.navController(main, "account");
        // The account's NavigationController is fetched before the tab is tapped, and the same
        // instance is asked for its current controller afterwards.
        BasketJobTest.tapTab(main, "Account");
        tap(account.getCurrentViewController().getView(), "Shopping lists");
        assertTrue(account.getCurrentViewController() instanceof ShoppingListViewController);

        View lists = account.getCurrentViewController().getView();
        // The long tap opens a context dialog, and choosing Rename opens the rename dialog, which
        // is why the latest dialog is read right after.
        longTapThenChoose(lists, "Baustelle", "Rename");
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Halle 2");
        // The view held in lists is read again after the dialog closes, so the rename must update
        // that same view rather than open a new screen.
        BasketJobTest.touch(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(lists, texts);
        assertTrue(texts.toString(), texts.contains("Halle 2") && !texts.contains("Baustelle"));

        // No confirmation dialog is handled here, so the row must be gone as soon as Delete is
        // chosen.
        longTapThenChoose(lists, "Halle 2", "Delete");
        texts.clear();
        AppHost.collectShownTexts(lists, texts);
        assertTrue(texts.toString(), !texts.contains("Halle 2"));
    }

    @Test
    public void aFavouriteIsRemovedOnTheFavoritesTab() throws Exception {
        Activity main = AppHost.launch();
        BasketJobTest.tapTab(main, "Favorites");
        View favorites = SyncJobTest.navController(main, "favorites").getCurrentViewController().getView();
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(favorites, texts);
        // Both favourites come from the app's starting data; the test needs two so that removing
        // one can be told apart from clearing all.
        assertTrue(texts.toString(), texts.contains("AD-Wandler 1") && texts.contains("AD-Wandler 2"));

        // Only the chosen row may go: the check below also asserts that the other favourite stays.
        longTapThenChoose(favorites, "AD-Wandler 1", "Remove from favorites");
        texts.clear();
        AppHost.collectShownTexts(favorites, texts);
        assertTrue(texts.toString(), !texts.contains("AD-Wandler 1") && texts.contains("AD-Wandler 2"));
    }

    @Test
    public void deliveryAddressesOpenFromTheAccountOfALoggedInUser() throws Exception {
        // The port is the part of host_name after its colon, e.g. a host_name of "shop:8443" gives
        // 8443, so the server listens where the app connects.
        String hostName = App.getInstance().getString(R.string.host_name);
        ShopServer server = ShopServer.start(Integer.parseInt(hostName.substring(hostName.indexOf(':') + 1)), true);
        ShopServer.trustInThisProcess();
        try {
            Activity main = BasketJobTest.logIn();
            BasketJobTest.tapTab(main, "Account");
            BasketJobTest.tap(main.getWindow().getDecorView(), "Delivery address");
            List<String> texts = new ArrayList<>();
            AppHost.collectShownTexts(main.getWindow().getDecorView(), texts);
            // The joined text is searched, so the name matches even when it is only part of a
            // longer shown text.
            assertTrue(texts.toString(), texts.toString().contains("Elektro Demo GmbH"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeliveryAddressOpensAsAFormWhoseFieldsShowALineOfText() throws Exception {
        ShopServer server = AppHost.startShopServer();
        try {
            Activity main = BasketJobTest.logIn();
            BasketJobTest.tapTab(main, "Account");
            BasketJobTest.touch(BasketJobTest.find(main.getWindow().getDecorView(), "Delivery address"));
            NavigationController account = SyncJobTest.navController(main, "account");
            // The first address is opened by touching the list's first child view.
            BasketJobTest.touch(find(account.getCurrentViewController().getView(), ListView.class).getChildAt(0));
            // the street field built without a line count must still show its line
            View street = (View) BasketJobTest.find(account.getCurrentViewController().getView(), "Street *").getParent();
            EditText field = (EditText) street.findViewById(R.id.edit_text);
            // Height minus the compound paddings is the room for text; e.g. a height of 60 px with
            // paddings of 10 and 10 leaves 40 px, enough for a line height of 38.
            assertTrue(field.getText() + " in " + field.getHeight() + " px", "Hafenstrasse".equals(field.getText().toString())
                    && field.getHeight() - field.getCompoundPaddingTop() - field.getCompoundPaddingBottom() >= field.getLineHeight());
        } finally {
            server.stop();
        }
    }

    @Test
    public void contractsOfTheLoggedInCustomerOpenFromTheAccount() throws Exception {
        ShopServer server = AppHost.startShopServer();
        try {
            Activity main = BasketJobTest.logIn();
            BasketJobTest.tapTab(main, "Account");
            BasketJobTest.tap(main.getWindow().getDecorView(), "Contracts");
            List<String> texts = new ArrayList<>();
            AppHost.collectShownTexts(SyncJobTest.navController(main, "account").getCurrentViewController().getView(), texts);
            // demo's customer has K-4711 and K-4712; K-5000 is anna's
            String shown = texts.toString();
            assertTrue(shown, shown.contains("4711") && shown.contains("4712") && !shown.contains("5000"));

            // a logout changes the role, which builds the rows anew: the old ones leave their contracts
            ListView contracts = find(SyncJobTest.navController(main, "account").getCurrentViewController().getView(), ListView.class);
            // The first row is held before logging out so its registration can be checked after
            // the rows are built anew.
            ContractListItem row = (ContractListItem) contracts.getAdapter().getItem(0);
            App.getInstance().getLoginService().logout(main);
            AppHost.settle();
            // The held row must have been removed as an observer of its contract, or the old row
            // would keep reacting to it.
            assertTrue(!row.getContract().getObservable().containsObserver(row));
        } finally {
            server.stop();
        }
    }

    @Test
    public void screensDestroyedWithTheirActivityNoLongerFollowTheLoginOrTheBasket() throws Exception {
        ShopServer server = AppHost.startShopServer();
        try {
            Activity main = BasketJobTest.logIn();
            ListView list = find(SyncJobTest.navController(main, "account").getCurrentViewController().getView(), ListView.class);
            ListAdapter shown = list.getAdapter();
            // The basket's controller is kept as a plain object and cast to ListObserver only for
            // the check at the end.
            Object basket = SyncJobTest.navController(main, "basket").getCurrentViewController();
            // made anew, as on turning the device: the old account and basket screens are destroyed
            main.recreate();
            AppHost.settle();
            // The logout gets the application as its context, since main has been destroyed.
            App.getInstance().getLoginService().logout(App.getInstance());
            AppHost.settle();
            // The old list must keep the adapter it had, showing the login change did not reach
            // the destroyed screen.
            assertSame(shown, list.getAdapter());
            // The old basket controller must no longer be among the basket's observers.
            assertTrue(!App.getInstance().getBasket().getObservable().containsObserver((ListObserver) basket));
        } finally {
            server.stop();
        }
    }

    /** Long-taps the shown row with the text, then taps the item of the context menu that opens. */
    private static void longTapThenChoose(View root, String row, String item) {
        // Holding for 1000 ms makes the press a long tap, which opens the context menu as a
        // dialog.
        BasketJobTest.press(BasketJobTest.find(root, row), 1000);
        BasketJobTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static void tap(View root, String text) {
        BasketJobTest.tap(root, text);
    }

    /**
     * Fills a fresh RoboMenu through the controller's onPrepareOptionsMenu and selects the item
     * whose title equals the one given; if several match, the last one wins, and if none does,
     * assertNotNull fails with the title as its message.
     */
    private static void selectMenuItem(NavigationController navigation, String title) {
        Menu menu = new RoboMenu(App.getInstance());
        navigation.onPrepareOptionsMenu(menu);
        MenuItem found = null;
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                found = menu.getItem(i);
            }
        }
        assertNotNull(title, found);
        navigation.onOptionsItemSelected(found);
        AppHost.settle();
    }

    /**
     * Depth first: returns the first EditText that isShown, which needs the view and its ancestors
     * visible; the loop stops at the first hit because it checks found, and null comes back if
     * there is none.
     */
    private static EditText shownField(View view) {
        EditText found = null;
        if (view instanceof EditText && view.isShown()) {
            found = (EditText) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = shownField(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /**
     * Returns the view itself if it is of the type, else the first match among its descendants in
     * child order, depth first; null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        T found = null;
        if (type.isInstance(view)) {
            found = type.cast(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
                found = find(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return found;
    }
}
