/*
 * Stand-in for Google Play services' instance id (not served by any registry): an id made once
 * and kept in the app's shared preferences, so it stays the same across starts. Only the members
 * that the app calls.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid";
    private static final String KEY_ID = "id";

    private final Context _context;

    private InstanceID(Context context) {
        _context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public synchronized String getId() {
        SharedPreferences preferences = _context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
