package com.pelmeria.android.space;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelmeria.android.App;

/**
 * While registered, watches the external storage that holds the app's data: when it goes away,
 * the activity shows the storage error, which finishes it.
 */
public class SDCardStateChangedListener extends BroadcastReceiver {

    private final Activity _activity;
    private boolean _registered;

    public SDCardStateChangedListener(Activity activity) {
        _activity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry a file: URI. Without a data scheme the filter would match none of
        // them.
        filter.addDataScheme("file");
        _activity.registerReceiver(this, filter);
        // Tracked so unregister may be called twice or without register. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        _registered = true;
    }

    public void unregister() {
        if (_registered) {
            _activity.unregisterReceiver(this);
            _registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // assertAppReady shows the storage error dialog once the data directory is gone.
        App.getInstance().assertAppReady(_activity);
    }
}
