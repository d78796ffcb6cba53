/*
 * Routes activity results to one-shot listeners keyed by request code. register stores a listener,
 * and onActivityResult looks it up, calls it once, removes it and reports whether any listener
 * took the result.
 */
package com.pelmeria.android.common.app;

import android.content.Intent;

import org.apache.commons.lang.IntHashMap;

public class ActivityStarterHelper {
    private IntHashMap<ActivityResultListener> _activityResultListeners;

    public ActivityStarterHelper() {
        _activityResultListeners = new IntHashMap<ActivityResultListener>();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consumed = false;
        ActivityResultListener listener = _activityResultListeners.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
            // Removal makes each registration one-shot, so a repeat result with the same code
            // returns false unless the listener is registered again.
            _activityResultListeners.remove(requestCode);
            consumed = true;
        }

        return consumed;
    }

    public void register(int requestCode, ActivityResultListener listener) {
        _activityResultListeners.put(requestCode, listener);
    }
}
