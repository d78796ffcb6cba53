/*
 * Entry point that loads native libraries, starts the app, lets the shop selection manager set up
 * a shop, and then hands over to the main activity. Control runs from onResume through
 * resumeIfReady and doResume to setupShop, whose callback onShopSelected either launches the main
 * activity or finishes. The static _done flag is shared by all instances: startMainActivity sets
 * it, and the next resume of any instance clears it and finishes that instance instead of setting
 * up the shop again.
 */
package com.pelmeria.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.android.util.SyncZipUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.Serializable;

/**
 * Entry activity: starts the app, sets up the shop and then launches the main activity.
 */
public class StartActivity extends ActivityBase implements ShopSelectionManager.ShopSelectionListener {

    protected static final boolean LOG_DEBUG = false;

    /**
     * Static, so it outlives instances. It is true from launching the main activity until a resume
     * or reset clears it.
     */
    private static boolean _done;
    /**
     * True only between onResume and onPause, and it gates resumeIfReady.
     */
    private boolean _inResumedState = false;

    @Override
    public void onShopSelected(boolean success) {

        // On failure the start screen closes without opening the main activity.
        if (success) {
            getApp().getCurrentUser().preLoadResources();
            startMainActivity();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On failure an error dialog is already showing, the rest of setup is skipped, and the
        // dialog's button finishes the activity.
        if (!loadNativeLibraries()) {
            return;
        }
        App app = getApp();
        if (!app.assertAppReady(this)) {
            return;
        }
        // When the main activity was already launched, startup here is skipped, and the following
        // onResume clears the flag and finishes this instance.
        if (_done) {
            return;
        }
        startAppIfNeeded();
        app.updateUILanguage(getApplicationContext());
        // When no shop is selected yet, the shop configuration is seeded from the sync zip if one
        // is available.
        if (app.getCurrentUser().getSelectedShopId() == App.NO_SELECTED_SHOPID) {
            if (SyncZipUtil.isSyncZipAvailable(this)) {
                SyncZipUtil.initShopConfigurationWithZip(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that startMainActivity later copies the extras of this
        // newest intent.
        setIntent(intent);

        // Does nothing unless the activity is resumed; otherwise the next onResume runs the same
        // step.
        resumeIfReady();
    }

    @Override
    protected void onPause() {
        _inResumedState = false;
        super.onPause();
        // Drops the data URI after each pause; extras stay, so startMainActivity can still read
        // them.
        getIntent().setData(null);
    }

    @Override
    protected void onResume() {

        super.onResume();
        _inResumedState = true;

        // onCreate stopped at the storage card's message: the app cannot start without its data
        if (!getApp().isDataDirReady()) {
            return;
        }
        // Called here as well, because onCreate can return before it reaches its own start call.
        startAppIfNeeded();
        resumeIfReady();
    }

    public static void reset() {
        _done = false;
    }

    private void startAppIfNeeded() {
        App app = getApp();
        if (!app.isStarted()) {
            app.start();
        }
    }

    private void doResume() {
        // Example: the shop is set up and the main activity launched with _done true; when this
        // activity resumes again, it clears the flag and finishes rather than running shop setup a
        // second time.
        if (_done) {
            _done = false;
            finish();
        } else {
            setupShop();
        }
    }

    private boolean loadNativeLibraries() {
        try {
            getApp().loadNativeLibraries();
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e("IFXShop", e.getMessage(), e);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(com.pelmeria.ifxshop.R.string.error);
            builder.setMessage("App installation is broken. Please reinstall app.");
            builder.setPositiveButton(com.pelmeria.ifxshop.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
            return false;
        }
    }

    private void setupShop() {
        final ShopSelectionManager helper = getApp().getShopSelectionManager();
        helper.setupShop(this, this);
    }

    private boolean isReadyForResume() {
        return _inResumedState;
    }

    private void resumeIfReady() {
        if (isReadyForResume()) {
            doResume();
        }
    }

    private void startMainActivity() {
        // The class comes from Factory rather than the literal MainActivity, so whatever class the
        // factory returns is the one started.
        Class<?> cls = Factory.instance.getClass(MainActivity.class);
        Intent intent = new Intent(this, cls);
        // Set before startActivity so that the next resume of this activity finishes it.
        _done = true;

        // Both extras are copied even when absent, in which case null is put.
        Serializable oneWayNotification = getIntent().getSerializableExtra("notificationExtra");
        intent.putExtra("notificationExtra", oneWayNotification);

        Parcelable externalCallData = getIntent().getParcelableExtra("extra_external_call");
        intent.putExtra("extra_external_call", externalCallData);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
