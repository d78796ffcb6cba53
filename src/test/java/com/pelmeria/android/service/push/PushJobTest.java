/*
 * One test drives both push paths of the Firebase services against the ShopServer that AppHost
 * starts. A token event fed to DefaultFirebaseInstanceIDService must reach the server under the
 * installation id written as hex, which is polled for. A message event fed to
 * DefaultFirebaseMessagingService must then post exactly one notification. That notification must
 * carry the message's title, and a content intent holding the app's notification extra.
 */
package com.pelmeria.android.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelmeria.android.App;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.host.AppHost;
import com.pelmeria.stubs.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device token is registered with the push server, and a message becomes a
 * notification that opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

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
    public void tokenIsRegisteredAndMessageBecomesANotification() throws Exception {
        App app = App.getInstance();
        app.start();

        Intent tokenIntent = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT).putExtra("token", "token-1");
        // The service is created and handed the intent through startCommand, with start id 1, as
        // the system would deliver it.
        Robolectric.buildService(DefaultFirebaseInstanceIDService.class, tokenIntent).create().startCommand(0, 1);
        // The server keys tokens by the installation id in hex, so the same conversion is used for
        // the lookup.
        String installationId = IdUtil.uuidToHexString(app.getInstallationId());
        // Up to 100 rounds of 50 ms, about five seconds, are allowed for the background
        // registration. Idling runs any main-thread callbacks meanwhile.
        for (int i = 0; i < 100 && _server.getPushToken(installationId) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("token-1", _server.getPushToken(installationId));

        // All fields travel as string extras. validUntilTime is now plus 60000 ms, one minute
        // ahead, and tenantId is the app's own.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("messageId", "42")
                .putExtra("tenantId", String.valueOf(app.getCoreServiceConfig().getTenantId()))
                .putExtra("validUntilTime", String.valueOf(System.currentTimeMillis() + 60000))
                .putExtra("title", "New prices")
                .putExtra("text", "Have a look");
        Robolectric.buildService(DefaultFirebaseMessagingService.class, message).create().startCommand(0, 2);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for the one message.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New prices", shadowOf(notification).getContentTitle().toString());
        // The pending intent's saved intent is the one a tap on the notification would start.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertNotNull(target.getSerializableExtra(com.pelmeria.android.service.push.notification.model.Notification.NOTIFICATION_EXTRA));
    }
}
