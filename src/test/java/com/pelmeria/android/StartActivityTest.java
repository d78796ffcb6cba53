/*
 * Robolectric tests that start the app through the host helper. The first checks that the launcher
 * opens the main activity with its five tab titles. The second logs in against a stub shop server
 * from the account tab and checks which account page is shown afterwards. The server is started
 * before launch and stopped in finally, even when an assertion fails.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.wholesale.component.WHMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherSelectsTheShopAndOpensTheMainActivityWithItsTabBar() {
        Activity activity = AppHost.launch();

        // The message is the activity's class name, so a failure shows which activity was opened.
        assertTrue(activity.getClass().getName(), activity instanceof WHMainActivity);
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Catalog", "Search", "Basket", "Orders", "Account")));
    }

    @Test
    public void aUserWithoutBasketAndOrdersSeesTheAccountOnTheAccountTab() throws Exception {
        ShopServer server = AppHost.startShopServer();
        try {
            Activity main = AppHost.launch();
            // The tab bar found before login is kept and searched again afterwards, after some
            // tabs have been removed.
            View tabBar = SyncJobTest.find(main.getWindow().getDecorView(), TabLayout.class);
            BasketJobTest.touch(BasketJobTest.find(tabBar, "Account"));
            BasketJobTest.touch(BasketJobTest.find(main.getWindow().getDecorView(), "Login"));
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.login_domain)).setText("elektro");
            ((EditText) login.findViewById(R.id.login_name)).setText("anna");
            ((EditText) login.findViewById(R.id.login_password)).setText("secret");
            BasketJobTest.touch(login.findViewById(R.id.login_button));
            // Login may need several settle rounds. The loop stops as soon as the user is logged
            // in, or after five rounds, in which case the checks below fail instead.
            for (int i = 0; i < 5 && !App.getInstance().getCurrentUser().isLoggedIn(); i++) {
                AppHost.settle();
            }
            // anna may not read basket or orders: their tabs go, and the pages follow the tabs
            BasketJobTest.touch(BasketJobTest.find(tabBar, "Favorites"));
            // Moving to another tab and back selects the Account page among the tabs left after
            // login.
            BasketJobTest.touch(BasketJobTest.find(tabBar, "Account"));
            ViewPager pager = SyncJobTest.find(main.getWindow().getDecorView(), ViewPager.class);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only the page whose left edge sits at the pager's scroll position is on screen.
                // For example, with pages 1080 px wide and scrollX 2160, the child at left 2160 is
                // read.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    AppHost.collectShownTexts(pager.getChildAt(i), texts);
                }
            }
            // The visible page must show the logged-in account line and no pending deliveries
            // section.
            assertTrue(texts.toString(), texts.contains("elektro / anna") && !texts.contains("Pending deliveries"));
        } finally {
            server.stop();
        }
    }
}
