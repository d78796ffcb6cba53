package com.pelmeria.android.component;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.openurl.ExternalCallActivity;
import com.pelmeria.android.component.openurl.ExternalCallHandler;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.Serializable;

/**
 * Main screen: hosts the root view controller (tab bar on phones, navigation stack on tablets),
 * whose own navigation bars carry the menus, and hands an external call or tapped notification,
 * forwarded by the start activity, to the external call handler.
 */
public class DefaultMainActivity extends ActivityBase implements MainActivity, EventHandler {

    protected RootViewController _rootViewController;

    //-----------------------------------------------------------------
    // EventHandler
    //-----------------------------------------------------------------

    /**
     * Receives the events the root view controller passes on; only CloseEvent is consumed.
     */
    @Override
    public boolean handleEvent(Event event) {
        boolean consumed = true;

        // Returning false for other events reports them as not consumed.
        if (event instanceof CloseEvent) {
            finish();
        }
        else {
            Log.d("IFXShop", "unhandled event: " + event);
            consumed = false;
        }

        return consumed;
    }

    //-----------------------------------------------------------------
    // Activity
    //-----------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // The root controller (and through it the selected tab) gets the first chance
        if (!_rootViewController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The UI language is updated before the configuration is passed on, so the root controller
        // redraws with it.
        getApp().updateUILanguage(getApplicationContext());
        super.onConfigurationChanged(newConfig);
        _rootViewController.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The factory picks the phone or tablet root controller
        _rootViewController = Factory.instance.create(RootViewController.class, this);
        _rootViewController.setEventHandler(this);
        setContentView(_rootViewController.create(getApp(), this, this));

        // The starting intent is handled here. onNewIntent handles those arriving while the
        // activity runs.
        handleExternalCall(getIntent());
    }

    @Override
    protected void onDestroy() {
        _rootViewController.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so a recreation sees this intent with its extras
        // already removed.
        setIntent(intent);
        handleExternalCall(intent);
    }

    @Override
    protected void onStart() {
        // Paired with onDisappear in onStop, so the controller sees each start and stop of the
        // activity.
        _rootViewController.onAppear(ViewControllerTransition.ACTIVITY_START);
        super.onStart();
    }

    @Override
    protected void onStop() {
        _rootViewController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
        super.onStop();
    }

    //-----------------------------------------------------------------
    // Helper methods
    //-----------------------------------------------------------------

    /**
     * Opens what a tapped notification or an external link points to; the root view controller
     * receives the resulting events.
     */
    protected void handleExternalCall(Intent intent) {
        Serializable notification = intent.getSerializableExtra(Notification.NOTIFICATION_EXTRA);
        Uri url = intent.getParcelableExtra(ExternalCallActivity.EXTERNAL_CALL_DATA);

        // A notification of another type is ignored. When both extras are present, the
        // notification wins over the url.
        if (notification instanceof RegularNotification || url != null) {
            // A fresh handler is made for each call, bound to this activity and the root
            // controller.
            ExternalCallHandler handler = Factory.instance.create(ExternalCallHandler.class, this);
            handler.init(this, _rootViewController);

            if (notification instanceof RegularNotification) {
                handler.handleNotification((RegularNotification) notification);
            }
            else {
                handler.handleUrl(url);
            }
        }

        // Handled once; a later recreation must not open it again
        intent.removeExtra(Notification.NOTIFICATION_EXTRA);
        intent.removeExtra(ExternalCallActivity.EXTERNAL_CALL_DATA);
    }

}
