/*
 * One login round trip runs against a ShopServer in the same process. @Before derives the server's
 * port from host_name and its TLS use from url_login, and @After stops it whether or not the test
 * passed. The test opens the login dialog through LoginManager and submits a wrong password. It
 * waits for the error alert and checks that neither callback ran and no one is logged in. After
 * two seconds pass it resubmits with the other password and expects the completed callback and a
 * session id. Logout must then clear both.
 */
package com.pelmeria.android.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.ifxshop.R;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Login through the login dialog against the shop server replacement, a wrong password
 * showing its error, then logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private App _app;
    private ShopServer _server;

    @Before
    public void startServer() throws Exception {
        _app = App.getInstance();
        String hostName = _app.getString(R.string.host_name);
        boolean tls = _app.getString(R.string.url_login).startsWith("https");
        // The port is whatever follows the first colon of host_name; for "shop:8443" that is 8443.
        _server = ShopServer.start(Integer.parseInt(hostName.substring(hostName.indexOf(':') + 1)), tls);
        // Trust in the server is set up only when url_login is an https URL.
        if (tls) {
            ShopServer.trustInThisProcess();
        }
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    public void wrongPasswordShowsItsErrorThenLoginAndLogout() throws Exception {
        _app.start();
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        LoginManager loginManager = Factory.instance.create(LoginManager.class, activity);
        // A one-element array lets the anonymous callback record its result. It stays null until a
        // callback runs, which tells "no answer yet" apart from "failed".
        final String[] outcome = new String[1];
        loginManager.showLoginScreen(activity, new LoginManager.LoginCallback() {
            @Override
            public void onLoginCompleted() {
                outcome[0] = "completed";
            }

            @Override
            public void onLoginFailed() {
                outcome[0] = "failed";
            }
        });
        // Idling shows the login dialog before its fields are read.
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText domain = (EditText) dialog.findViewById(R.id.login_domain);
        // Not every layout has a domain field, so it is filled only when present.
        if (domain != null) {
            domain.setText("elektro");
        }
        ((EditText) dialog.findViewById(R.id.login_name)).setText("anna");
        ((EditText) dialog.findViewById(R.id.login_password)).setText("wrong");
        BasketJobTest.touch(dialog.findViewById(R.id.login_button));
        // Up to 100 rounds of idle, each sleeping about 100 ms, give the server's answer about ten
        // seconds to raise the alert.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertEquals(_app.getString(R.string.error), shadowOf(error).getTitle().toString());
        assertFalse(_app.getCurrentUser().isLoggedIn());
        // A wrong password must reach neither callback.
        assertNull(outcome[0]);

        // The dialog takes no second click within a second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((EditText) dialog.findViewById(R.id.login_password)).setText("secret");
        BasketJobTest.touch(dialog.findViewById(R.id.login_button));
        // This waits up to about ten seconds for either callback to set the outcome.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            idle();
        }
        assertEquals("completed", outcome[0]);
        assertTrue(_app.getCurrentUser().isLoggedIn());
        assertNotNull(_app.getCurrentUser().getSessionId());

        // No callback is passed, so the result is checked through the current user only.
        loginManager.logout(activity, null);
        idle();
        assertFalse(_app.getCurrentUser().isLoggedIn());
        assertNull(_app.getCurrentUser().getSessionId());
    }

    /**
     * Each round runs the main looper, then sleeps 20 ms. The five sleeps give background threads
     * about 100 ms to post results that the next idle runs.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
