/*
 * Base activity that forwards lifecycle events to registered listeners, routes permission and
 * activity results to helpers by request code, and reacts to sync and login broadcasts while
 * started. The helpers, listener map and progress dialog service are created in onCreate, so every
 * other method depends on it having run first. Broadcast receivers exist only between onStart and
 * onStop: onStart registers a fresh set and onStop unregisters it. Listener callbacks iterate over
 * a copy of the listeners, and showDialog consults the _destroyed flag that onDestroy sets.
 */
package com.pelmeria.android.common;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.app.ActivityStarterHelper;
import com.pelmeria.android.common.dialog.ProgressDialogService;
import com.pelmeria.android.common.permission.PermissionRequestHelper;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.common.permission.PermissionRequester;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.android.service.sync.AutoSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base class for activities; dispatches lifecycle events to listeners and listens to sync and login broadcasts.
 */
public class ActivityBase extends AppCompatActivity implements ActivityStarter, PermissionRequester {
    private static final boolean LOG_DEBUG = false;

    private ActivityStarterHelper _activityStarterHelper;
    private PermissionRequestHelper _permissionRequestHelper;
    private List<BroadcastReceiver> _broadcastReceivers;
    private ProgressDialogService _progressDialogService;
    /**
     * A WeakHashMap used as a set with null values. It does not keep a listener alive, so a
     * listener drops out once nothing else references it.
     */
    private Map<LifecycleListener, Object> _lifecycleListeners;
    /**
     * Set in onDestroy and never cleared; showDialog checks it alongside isFinishing.
     */
    private boolean _destroyed;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Iterates a copy of the keys, so a listener can add or remove listeners during its
        // callback without a ConcurrentModificationException, and weakly held keys cannot vanish
        // mid-loop.
        for (LifecycleListener listener : new HashSet<LifecycleListener>(_lifecycleListeners.keySet())) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * PermissionRequester
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        _permissionRequestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionRequestListener listener) {
        // Registered before the request so the listener is in place when
        // onRequestPermissionsResult arrives and the helper matches it by requestCode.
        _permissionRequestHelper.register(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Registers the listener with the activity starter helper, which receives the result in onActivityResult
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        // Same order as requestPermissions: the listener is stored under requestCode before the
        // activity starts, and onActivityResult hands the result to it.
        _activityStarterHelper.register(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper, which looks up the listener by requestCode.
        _activityStarterHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activityStarterHelper = new ActivityStarterHelper();
        _permissionRequestHelper = new PermissionRequestHelper();
        _lifecycleListeners = new WeakHashMap<LifecycleListener, Object>();
        _progressDialogService = new ProgressDialogService(this);
    }

    @Override
    protected void onDestroy() {
        // Set before listeners run, so showDialog refuses a dialog shown from an onDestroy
        // callback.
        _destroyed = true;

        for (LifecycleListener listener : new HashSet<LifecycleListener>(_lifecycleListeners.keySet())) {
            listener.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Order is app first, then each listener's onAppear, then receivers; onStop undoes these
        // in reverse.
        getApp().onActivityStart(this);
        for (LifecycleListener listener : new HashSet<LifecycleListener>(_lifecycleListeners.keySet())) {
            listener.onAppear();
        }
        registerBroadcastReceivers();
    }

    @Override
    protected void onStop() {
        // Receivers go first, so no sync or login broadcast is handled once stopping begins.
        unregisterBroadcastReceivers();

        getApp().onActivityStop(this);
        for (LifecycleListener listener : new HashSet<LifecycleListener>(_lifecycleListeners.keySet())) {
            listener.onDisappear();
        }
        super.onStop();
    }

    /**
     * Register an lifecycle listener
     */
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        // The value is unused and only the key matters, so adding the same listener twice keeps
        // one entry.
        _lifecycleListeners.put(lifecycleListener, null);
    }

    /**
     * Get app
     */
    public App getApp() {
        // On API levels N through N_MR1 the app object comes from App.getInstance(); on all other
        // levels it is the Application cast to App.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return App.getInstance();
        } else {
            return (App) getApplication();
        }
    }

    /**
     * Get progress dialog service
     */
    public ProgressDialogService getProgressDialogService() {
        return _progressDialogService;
    }

    /**
     * Remove an lifecycle listener
     */
    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        _lifecycleListeners.remove(lifecycleListener);
    }

    /**
     * Show a dialog safely, refuse to show if activity is finishing or destroyed
     */
    public void showDialog(Dialog dialog) {
        // Example: after finish() or onDestroy the dialog is only logged as a warning and never
        // shown; otherwise it is tied to this activity before show.
        if (!isFinishing() && !_destroyed) {
            dialog.setOwnerActivity(this);
            dialog.show();
        } else {
            Log.w("IFXShop", "Cannot show dialog, activity is finishing or already destroyed");
        }
    }

    protected void registerBroadcastReceivers() {
        // Builds a new list on each start. The three receivers cover the sync started, sync failed
        // and login failed actions from SyncService.
        _broadcastReceivers = new ArrayList<BroadcastReceiver>();

        BroadcastReceiver syncStartBCReceiver = new SyncStartedBroadcastReceiver();
        registerReceiver(syncStartBCReceiver, new IntentFilter(SyncService.getSyncStartedAction()));
        _broadcastReceivers.add(syncStartBCReceiver);

        BroadcastReceiver syncFailedBCReceiver = new SyncFailedBroadcastReceiver();
        registerReceiver(syncFailedBCReceiver, new IntentFilter(SyncService.getSyncFailedAction()));
        _broadcastReceivers.add(syncFailedBCReceiver);

        BroadcastReceiver loginFailedBCReceiver = new LoginFailedBroadcastReceiver();
        registerReceiver(loginFailedBCReceiver, new IntentFilter(SyncService.getLoginFailedAction()));
        _broadcastReceivers.add(loginFailedBCReceiver);
    }

    protected void unregisterBroadcastReceivers() {
        // Unregisters the receivers from the latest registerBroadcastReceivers call.
        for (BroadcastReceiver receiver : _broadcastReceivers) {
            unregisterReceiver(receiver);
        }
    }

    private class SyncStartedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips showing when a sync view is already visible, so repeated start broadcasts give
            // one progress dialog.
            if (!SyncViewController.isVisible()) {
                SyncViewController syncViewController = new SyncViewController(ActivityBase.this);
                getProgressDialogService().show(syncViewController, syncViewController);
            }
        }
    }

    private class SyncFailedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AutoSyncErrorHandler errorHandler = new AutoSyncErrorHandler(ActivityBase.this);
            // When the intent has no ERROR extra, 11 is passed to the handler.
            int errorCode = intent.getIntExtra("ERROR", 11);
            errorHandler.handleSyncError(errorCode);
        }
    }

    private class LoginFailedBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginManager loginManager = getApp().getLoginManager();
            // Each login failed broadcast shows the login manager's dialog over this activity,
            // with null as the second argument.
            loginManager.showLoginFailedDialog(ActivityBase.this, null);
        }
    }

}
