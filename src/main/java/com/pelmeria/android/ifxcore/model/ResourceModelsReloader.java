/*
 * Periodically retries failed model loads and refreshes stale ones for every resource that has a
 * URL. A single-thread scheduler runs checkAndReload every 10 seconds after a 10 second delay, and
 * a connectivity broadcast runs it again whenever a network is connected. Each run decides from
 * per-error timestamps which kinds of failure are due for a retry, then walks each resource's
 * cached keys, collects those to reload and asks the manager to load them in one batch per
 * resource.
 */
package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Regularly checks whether resources need to be loaded (or reloaded). */
public class ResourceModelsReloader {

    private static final String LOG_TAG = "IFXReloader";
    private static final boolean LOG_DEBUG = false;

    /**
     * Retry intervals in milliseconds per load error; because checks run only every 10 seconds and
     * the test is strictly greater, a retry falls on the first tick after its interval, so the 18
     * s busy interval retries every 20 s and the 60 s intervals every 70 s.
     */
    private static final long CONNECTION_INTERVAL = 1 * 60 * 1000L;
    private static final long MAINTENANCE_INTERVAL = 2 * 60 * 1000L;
    private static final long BUSY_INTERVAL = 18 * 1000L;
    private static final long NOT_FOUND_INTERVAL = 5 * 60 * 1000L;
    private static final long OTHER_INTERVAL = 2 * 60 * 1000L;
    /**
     * How often error-free models are checked against their own refresh times; this is not the
     * refresh age itself.
     */
    private static final long REFRESH_INTERVAL = 1 * 60 * 1000L;

    private ResourceModelManagerImpl _resourceModelManager;
    private ScheduledExecutorService _scheduledExecutorService;
    private ScheduledFuture<?> _scheduledFuture;
    /**
     * All timestamps start at 0, so the first run treats every check as due.
     */
    private long _lastRefreshCheck;
    private long _lastConnectionCheck;
    private long _lastMaintenanceCheck;
    private long _lastBusyCheck;
    private long _lastNotFoundCheck;
    private long _lastOtherCheck;
    private BroadcastReceiver _connectivityBroadcastReceiver;
    /**
     * Set by the receiver to force a no-connection retry on the next run, whatever the connection
     * interval says.
     */
    private boolean _connectivityCheckPending;

    public ResourceModelsReloader(ResourceModelManagerImpl resourceModelManager) {
        _resourceModelManager = resourceModelManager;
    }

    public void start(Application application) {
        startRefreshTimer();
        registerConnectivityBroadcastReceiver(application);
    }

    public void stop(Application application) {
        stopRefreshTimer();
        unregisterConnectivityBroadcastReceiver(application);
    }

    private void startRefreshTimer() {
        // The null check keeps a second start from creating a second scheduler; stop nulls both
        // fields, so a later start makes a new one.
        if (_scheduledExecutorService == null) {
            // setup check
            _scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            _scheduledFuture = _scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    checkAndReload();
                }
            }, 10, 10, TimeUnit.SECONDS);
        }
    }

    private void stopRefreshTimer () {
        if (_scheduledFuture != null) {
            // Cancelling with interruption and shutdownNow stop a run in progress as well as all
            // future runs.
            _scheduledFuture.cancel(true);
            _scheduledFuture = null;
        }
        if (_scheduledExecutorService != null) {
            _scheduledExecutorService.shutdownNow();
            _scheduledExecutorService = null;
        }
    }

    private void registerConnectivityBroadcastReceiver(Application application) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        _connectivityBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // Only a broadcast that reports a connected network triggers a run; losing the
                // network does nothing.
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (isConnected) {
                    _connectivityCheckPending = true;
                    // Runs on the thread that delivers the broadcast; checkAndReload is
                    // synchronized, so it never overlaps a scheduled run.
                    checkAndReload();
                }
            }
        };
        application.registerReceiver(_connectivityBroadcastReceiver, intentFilter);
    }

    private void unregisterConnectivityBroadcastReceiver(Application application) {
        application.unregisterReceiver(_connectivityBroadcastReceiver);
    }

    private synchronized void checkAndReload() {
        long now = System.currentTimeMillis();
        boolean checkConnection = now - _lastConnectionCheck > CONNECTION_INTERVAL;
        if (_connectivityCheckPending) {
            checkConnection = true;
            _connectivityCheckPending = false;
        }
        if (checkConnection) {
            _lastConnectionCheck = now;
        }
        boolean checkMaintenance = now - _lastMaintenanceCheck > MAINTENANCE_INTERVAL;
        if (checkMaintenance) {
            _lastMaintenanceCheck = now;
        }
        boolean checkBusy = now - _lastBusyCheck > BUSY_INTERVAL;
        if (checkBusy) {
            _lastBusyCheck = now;
        }
        boolean checkNotFound = now - _lastNotFoundCheck > NOT_FOUND_INTERVAL;
        if (checkNotFound) {
            _lastNotFoundCheck = now;
        }
        boolean checkOther = now - _lastOtherCheck > OTHER_INTERVAL;
        if (checkOther) {
            _lastOtherCheck = now;
        }
        // True if any error kind is due; for each resource it decides whether failed models are
        // looked at at all.
        boolean checkLoadingErrors = checkConnection || checkMaintenance || checkBusy || checkNotFound || checkOther;

        boolean checkRefresh = now - _lastRefreshCheck > REFRESH_INTERVAL;
        if (checkRefresh) {
            _lastRefreshCheck = now;
        }
        ResourceModelCache resourceModelCache = _resourceModelManager.getCache();
        HashMap<Integer, Resource> resources = _resourceModelManager.getResources();
        for (Resource resource: resources.values()) {
            // Resources with none of the three URLs are skipped entirely, including the cache
            // cleanup below.
            if (resource.getUrl() != null || resource.getBulkUrl() != null || resource.getAllUrl() != null) {
                int resourceId = resource.getResourceId();
                // Runs on every call for each such resource, whether or not anything is due.
                resourceModelCache.removeUnreferencedModels(resourceId);
                // The refresh age is in seconds; for example, 600 gives 600000 ms.
                long refreshAgeMs = resource.getRefreshAge() * 1000;
                // With a refresh age of 0, only error retries can reload, and when no error kind
                // is due the resource's keys are not walked at all.
                if ((checkRefresh && refreshAgeMs > 0L) || checkLoadingErrors) {
                    boolean reload;
                    ArrayList<Ident> keysToLoad = null;
                    for (Ident key: resourceModelCache.getKeys(resourceId)) {
                        ResourceModel existing = resourceModelCache.getModel(resourceId, key);
                        if (existing != null) {
                            int error = existing.getError();
                            if (error == ResourceModelLoadError.LOAD_ERROR_NO_ERROR) {
                                reload = checkRefresh && checkRefresh(refreshAgeMs, existing, now);
                            } else {
                                // A failed model that is already loading again is left alone, so
                                // it is not queued twice.
                                if (existing.isLoading()) {
                                    reload = false;
                                } else {
                                    // checkOther alone retries a failed model with any error code,
                                    // including the four with their own intervals, so those are
                                    // also retried whenever the two-minute interval comes due.
                                    if ((checkConnection && error == ResourceModelLoadError.LOAD_ERROR_NO_CONNECTION)
                                            || (checkMaintenance && error == ResourceModelLoadError.LOAD_ERROR_SERVER_MAINTENANCE)
                                            || (checkBusy && error == ResourceModelLoadError.LOAD_ERROR_SERVER_BUSY)
                                            || (checkNotFound && error == ResourceModelLoadError.LOAD_ERROR_NOT_FOUND)
                                            || checkOther) {
                                        existing.setLoadingIfNeeded();
                                        reload = true;
                                    } else {
                                        reload = false;
                                    }
                                }
                            }
                            if (reload) {
                                // The list is created only when the first key is queued, so a
                                // resource with nothing to reload makes no load call.
                                if (keysToLoad == null) {
                                    keysToLoad = new ArrayList<Ident>();
                                }
                                keysToLoad.add(key);
                            }
                        }
                    }
                    if (keysToLoad != null) {
                        _resourceModelManager.loadResourceModels(resource, keysToLoad, null, -1);
                    }
                }
            }
        }
    }

    /**
     * Reloads only when the model's refresh time has passed and is nonzero; a model whose refresh
     * time is 0 is not reloaded but only given a time. Each passed time moves to now plus a tenth
     * of the refresh age, for example 60000 ms ahead for an age of 600000 ms, whether or not the
     * model reloads.
     */
    private boolean checkRefresh(long refreshAgeMs, ResourceModel existing, long now) {
        boolean reload = false;
        if (refreshAgeMs > 0L) {
            long refreshTime = existing.getRefreshTime();
            if (refreshTime <= now) {
                if (refreshTime > 0L) {
                    reload = true;
                }
                existing.setRefreshTime(now + (refreshAgeMs / 10));
            }
        }
        return reload;
    }
}
