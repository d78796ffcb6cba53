package com.pelmeria.android;

import android.app.Activity;

import com.pelmeria.host.AppHost;
import com.pelmeria.wholesale.component.WHMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherSelectsTheShopAndOpensTheMainActivityWithItsTabBar() {
        Activity activity = AppHost.launch();

        // The message is the class name, so a failure shows which activity came up instead.
        assertTrue(activity.getClass().getName(), activity instanceof WHMainActivity);
        List<String> texts = new ArrayList<>();
        AppHost.collectShownTexts(activity.getWindow().getDecorView(), texts);
        // The message lists every text found, so a failure shows which tab labels were missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Catalog", "Search", "Basket", "Orders", "Account")));
    }
}
