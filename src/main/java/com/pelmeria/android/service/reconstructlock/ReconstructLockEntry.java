/*
 * Pairs a lock message with its owning Context; the lock service reads the top entry's values and
 * removes entries by matching Context identity.
 */
package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

/** Helper class for the reconstruct lock service. */
public class ReconstructLockEntry {
    private Context _context;
    private String _message;

    public ReconstructLockEntry(Context context, String message) {
        _context = context;
        _message = message;
    }

    public Context getContext() {
        return _context;
    }

    public String getMessage() {
        return _message;
    }
}
