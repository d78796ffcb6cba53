package com.pelmeria.android.component.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.DefaultMainActivity;
import com.pelmeria.android.component.common.positionedit.quantityedit.IfxNumberPicker;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.wholesale.component.WHMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A logged-in user adds a searched article with a quantity to the basket, the basket tab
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
    @Config(qualifiers = "w411dp-h891dp")
    public void addChangeAndRemoveAPositionWithTheValueOnTheTab() throws Exception {
        Activity main = logIn();
        tapTab(main, "Search");
        NavigationController search = SyncJobTest.navController(main, "search");
        tap(search.getCurrentViewController().getView(), "Search");
        View searchScreen = search.getCurrentViewController().getView();
        SyncJobTest.find(searchScreen, EditText.class).setText("Kondensator 1");
        AppHost.settle();
        // the first found article with a scale price (which ones have one goes by their ids): its
        // dialog shows the price's tiers; the row's "+" is on screen
        AdapterView<?> results = (AdapterView<?>) row(find(searchScreen, "Kondensator 1")).getParent();
        View add = null;
        for (int i = 0; add == null || find(add, "from 10") == null; i++) {
            if (add != null) {
                ShadowDialog.getLatestDialog().onBackPressed();
            }
            touch(results.getChildAt(i).findViewById(R.id.button));
            add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        }

        // twelve typed on the number pad, whose keys are all on screen: the total of twelve at the
        // price from ten
        typeOnPad(add, "C", "1", "2");
        String total = total(add);
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(add, texts);
        assertEquals(new BigDecimal(texts.get(texts.indexOf("from 10") + 1)).multiply(BigDecimal.valueOf(12)), new BigDecimal(total));
        touch(find(add, "Add"));
        Basket basket = App.getInstance().getBasket();
        assertEquals(12, basket.getPositions().get(0).getQuantity());
        // the basket tab shows the basket's value: the total of the twelve
        assertTrue(total + " " + shownTexts(main), shownTexts(main).contains(total));

        search.getCurrentViewController().handleEvent(new OpenBasketEvent());
        AppHost.settle();
        View basketScreen = search.getCurrentViewController().getView();
        touch(basketScreen.findViewById(R.id.button));
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        typeOnPad(edit, "C", "5");
        String changedTotal = total(edit);
        touch(find(edit, "Save"));
        assertEquals(5, basket.getPositions().get(0).getQuantity());
        assertTrue(changedTotal + " " + shownTexts(main), !changedTotal.equals(total) && shownTexts(main).contains(changedTotal));

        touch(basketScreen.findViewById(R.id.button));
        touch(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        assertTrue(basket.isEmpty());
        // an empty basket's tab shows its title again
        assertTrue(shownTexts(main).toString(), shownTexts(main).contains("Basket") && !shownTexts(main).contains(changedTotal));
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void theQuantityDialogShowsThePickerAndTheWholeNumberPadOnATablet() {
        Activity main = AppHost.launch();
        touch(find(main.getWindow().getDecorView(), "Promotionen"));
        touch(row(find(main.getWindow().getDecorView(), "Dummy article 4.1")).findViewById(R.id.button));
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View picker = SyncJobTest.find(add, IfxNumberPicker.class);
        assertTrue(wholeOnScreen(picker));
        typeOnPad(add, "C", "1", "0");
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(add, texts);
        assertTrue(texts.toString(), texts.contains("10"));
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

        // a touch on the set's row opens its configuration, one on its slot's row the article groups
        touch(find(main.getWindow().getDecorView(), "Bauelemente-Set"));
        View configuration = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(find(configuration, "Please choose"));
        tap(configuration, "Analoge Schaltungen");
        // the article's select button is on screen
        touch(row(find(configuration, "AD-Wandler 1")).findViewById(R.id.button));
        tap(configuration, "Next");
        // the quantity dialog shows the set's price as the total of one set, and of three
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        BigDecimal price = new BigDecimal(total(add));
        typeOnPad(add, "C", "3");
        String total = total(add);
        assertEquals(price.multiply(BigDecimal.valueOf(3)), new BigDecimal(total));
        tap(add, "Add");

        // the basket opens with the three sets: their row shows the dialog's total, as the tab does
        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        catalog.getCurrentViewController().handleEvent(new OpenBasketEvent());
        AppHost.settle();
        texts.clear();
        AppHost.collectShownTexts(row(find(catalog.getCurrentViewController().getView(), "Bauelemente-Set")), texts);
        assertEquals(Arrays.asList("3", "+", total), texts.subList(texts.size() - 3, texts.size()));
        texts.clear();
        AppHost.collectShownTexts(SyncJobTest.find(main.getWindow().getDecorView(), TabLayout.class), texts);
        assertTrue(texts.toString(), texts.contains(total));

        // the row's cart button (its button frame's click listener) leaves the basket's observers with the screen
        View buttonFrame = row(find(catalog.getCurrentViewController().getView(), "Bauelemente-Set")).findViewById(R.id.button_frame);
        Object rowButton = Shadows.shadowOf(buttonFrame).getOnClickListener();
        main.onBackPressed();
        AppHost.settle();
        assertTrue(!App.getInstance().getBasket().getObservable().containsObserver((ListObserver) rowButton));
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletScreensDestroyedWithTheirActivityNoLongerFollowTheBasket() throws Exception {
        Activity main = AppHost.launch();
        tabletRoot(main).handleEvent(new OpenAccountEvent());
        AppHost.settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Login");
        enterLogin(ShadowDialog.getLatestDialog());
        // the basket of a main activity made anew, as on turning the device, destroyed with it
        ActivityController<WHMainActivity> turned = Robolectric.buildActivity(WHMainActivity.class).setup();
        tabletRoot(turned.get()).handleEvent(new OpenBasketEvent());
        AppHost.settle();
        View destroyed = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turned.destroy();
        AppHost.settle();

        touch(find(main.getWindow().getDecorView(), "Promotionen"));
        touch(row(find(main.getWindow().getDecorView(), "Dummy article 4.1")).findViewById(R.id.button));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add");
        List<String> texts = new ArrayList<>();
        SyncJobTest.texts(destroyed, texts);
        assertTrue(texts.toString(), !App.getInstance().getBasket().isEmpty() && !texts.toString().contains("Basket total"));
        // nor does the destroyed root's basket icon
        assertTrue(!App.getInstance().getBasket().getObservable().containsObserver((ListObserver) tabletRoot(turned.get())));
    }

    private static NavigationController tabletRoot(Activity main) throws Exception {
        Field root = DefaultMainActivity.class.getDeclaredField("_rootViewController");
        root.setAccessible(true);
        return (NavigationController) root.get(main);
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Swipes the dialog's quantity pages to the number pad, checks that all twelve keys are on
     * screen whole, and taps the keys.
     */
    public static void typeOnPad(View dialog, String... keys) {
        swipe(dialog.findViewById(R.id.viewpager));
        View pad = SyncJobTest.find(dialog, GridLayout.class);
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "\u232b"}) {
            assertTrue(key, wholeOnScreen(find(pad, key)));
        }
        for (String key : keys) {
            touch(find(pad, key));
        }
    }

    private static boolean wholeOnScreen(View view) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The total that the position dialog shows for the quantity typed, its row laid out whole on screen. */
    private static String total(View dialog) {
        TextView label = find(dialog, "Total");
        assertTrue(label.getHeight() + " px", wholeOnScreen(label) && label.getHeight() >= label.getLayout().getHeight());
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
        enterLogin(ShadowDialog.getLatestDialog());
        return main;
    }

    /** Logs the shop server's user in on the login dialog. */
    private static void enterLogin(Dialog login) {
        ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo");
        touch(login.findViewById(R.id.login_button));
        for (int i = 0; i < 5 && !App.getInstance().getCurrentUser().isLoggedIn(); i++) {
            AppHost.settle();
        }
        assertTrue(App.getInstance().getCurrentUser().isLoggedIn());
    }

    /**
     * A finger's tap at the middle of the view's part that is on screen, after the screen's last
     * frame: the touch goes to the window and reaches whatever is laid out there.
     */
    public static void touch(View view) {
        press(view, 50);
    }

    /** As touch, the finger held down for the milliseconds given: a long tap if a second. */
    public static void press(View view, long millis) {
        drawFrame(view.getRootView());
        Rect shown = new Rect();
        assertTrue(view + " " + view.getWidth() + "x" + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        drawFrame(view.getRootView());
        AppHost.settle();
    }

    /** A finger's swipe from right to left across the view's part that is on screen. */
    private static void swipe(View view) {
        drawFrame(view.getRootView());
        Rect shown = new Rect();
        assertTrue(String.valueOf(view), view.isShown() && view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.right - 1, shown.exactCenterY(), 0));
        for (int i = 1; i <= 10; i++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    shown.right - 1 - i * (shown.width() - 2) / 10f, shown.exactCenterY(), 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, shown.left + 1, shown.exactCenterY(), 0));
        drawFrame(view.getRootView());
        AppHost.settle();
    }

    /** Lets a second of the app's time pass and draws the window, as the screen does, so that running scrolls end. */
    public static void drawFrame(View root) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Taps the shown text with a finger: a list row, or anything else, at its place on screen,
     * scrolled whole into view first where its list or scroll view holds it off screen.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        drawFrame(view.getRootView());
        if (!wholeOnScreen(view)) {
            // as the user's swipe would
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        touch(view);
    }

    /** Taps the tab bar's tab that shows the text. */
    public static void tapTab(Activity main, String text) {
        tap(SyncJobTest.find(main.getWindow().getDecorView(), TabLayout.class), text);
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
