package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 8: a logged-in user adds a searched article with a quantity to the basket, the basket tab
 * shows the basket's value, and in the basket the position's quantity is changed and then removed.
 * A configured set is added from the catalog with its price and total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BasketJobTest {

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
    public void addChangeAndRemoveAPositionWithTheValueOnTheTab() throws Exception {
        Activity main = logIn();
        NavigationController search = SyncJobTest.navController(main, "search");
        tap(search.getCurrentViewController().getView(), "Search");
        View searchScreen = search.getCurrentViewController().getView();
        SyncJobTest.find(searchScreen, EditText.class).setText("Kondensator 1");
        AppHost.settle();
        View row = find(searchScreen, "Kondensator 1");
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.button_frame).performClick();
        AppHost.settle();

        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(add, "C");
        tap(add, "3");
        String total = total(add);
        tap(add, "Add");
        Basket basket = App.getInstance().getBasket();
        assertEquals(3, basket.getPositions().get(0).getQuantity());
        // the basket tab shows the basket's value: the total of the three
        assertTrue(total + " " + shownTexts(main), shownTexts(main).contains(total));

        search.getCurrentViewController().handleEvent(new OpenBasketEvent());
        AppHost.settle();
        View basketScreen = search.getCurrentViewController().getView();
        basketScreen.findViewById(R.id.button_frame).performClick();
        AppHost.settle();
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(edit, "C");
        tap(edit, "5");
        String changedTotal = total(edit);
        tap(edit, "Save");
        assertEquals(5, basket.getPositions().get(0).getQuantity());
        assertTrue(changedTotal + " " + shownTexts(main), !changedTotal.equals(total) && shownTexts(main).contains(changedTotal));

        basketScreen.findViewById(R.id.button_frame).performClick();
        AppHost.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        assertTrue(basket.isEmpty());
        // an empty basket's tab shows its title again
        assertTrue(shownTexts(main).toString(), shownTexts(main).contains("Basket") && !shownTexts(main).contains(changedTotal));
    }

    @Test
    public void aConfiguredSetIsAddedWithItsPriceAndTotal() throws Exception {
        Activity main = logIn();
        tap(main.getWindow().getDecorView(), "Catalog");
        tap(main.getWindow().getDecorView(), "Promotionen");
        // the set's row shows its price as the other rows do
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(row(find(main.getWindow().getDecorView(), "Bauelemente-Set")), texts);
        assertTrue(texts.toString(), texts.get(texts.size() - 1).matches("\\d+\\.\\d\\d"));

        tap(main.getWindow().getDecorView(), "Bauelemente-Set");
        View configuration = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(configuration, "Please choose");
        tap(configuration, "Analoge Schaltungen");
        row(find(configuration, "AD-Wandler 1")).findViewById(R.id.button_frame).performClick();
        AppHost.settle();
        tap(configuration, "Next");
        // the quantity dialog shows the set's price as the total of one set, and of three
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        BigDecimal price = new BigDecimal(total(add));
        tap(add, "C");
        tap(add, "3");
        assertEquals(price.multiply(BigDecimal.valueOf(3)), new BigDecimal(total(add)));
        tap(add, "Add");

        // the basket opens with the three sets
        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        catalog.getCurrentViewController().handleEvent(new OpenBasketEvent());
        AppHost.settle();
        texts.clear();
        AppHost.collectShownTexts(catalog.getCurrentViewController().getView(), texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bauelemente-Set", "3")));
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The total that the position dialog shows for the quantity typed. */
    private static String total(View dialog) {
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(dialog, texts);
        return texts.get(texts.lastIndexOf("Total") + 1);
    }

    private static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Starts the app and logs the shop server's user in from the account tab. */
    public static Activity logIn() {
        Activity main = AppHost.launch();
        tap(main.getWindow().getDecorView(), "Account");
        tap(main.getWindow().getDecorView(), "Login");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo");
        login.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 5 && !App.getInstance().getUser_2().isLoggedIn(); i++) {
            AppHost.settle();
        }
        assertTrue(App.getInstance().getUser_2().isLoggedIn());
        return main;
    }

    /** Taps the shown text: a list row through its list, anything else through its clickable parent. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                AppHost.settle();
                return;
            }
            child = (View) parent;
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.settle();
    }

    /** The shown text view with the text, not a field being typed in. */
    public static TextView find(View view, String text) {
        if (view.isShown() && view instanceof TextView && !(view instanceof EditText)
                && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
