package com.pelmeria.android.component;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelmeria.android.StartActivity;
import com.pelmeria.android.common.widget.coverflow.CoverFlowAdapterView;
import com.pelmeria.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The jobs that start on the main screen, run from the launcher on the app's own data: the home
 * screen under the tab bar, news, app and sync info, and the store locator. The screen is tall so
 * that whole lists are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CatalogJobsTest {

    /** A start in an earlier test leaves the start activity's done flag set. */
    @Before
    public void resetStart() {
        StartActivity.reset();
    }

    @Test
    public void startShowsTheTabBarAndTheHomeScreen() {
        Activity main = AppHost.launch();

        assertTrue(main instanceof DefaultMainActivity);
        List<String> texts = shownTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Catalog", "Basket", "Account")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("NewsLabel1", "Fast access")));
    }

    @Test
    public void newsOpenFromTheCarousel() {
        Activity main = AppHost.launch();

        View label = find(main.getWindow().getDecorView(), "NewsLabel1");
        View item = label;
        ViewParent parent = label.getParent();
        while (!(parent instanceof CoverFlowAdapterView)) {
            item = (View) parent;
            parent = parent.getParent();
        }
        CoverFlowAdapterView<?> carousel = (CoverFlowAdapterView<?>) parent;
        carousel.getOnItemClickListener().onItemClick(carousel, item, 0, 0);
        AppHost.settle();

        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("NewsTitle1"));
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

    /** Taps the shown text: a list row through its list, anything else through its clickable parent. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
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
