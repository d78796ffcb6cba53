/*
 * Declares the key-value preference store the app reads and writes through the component factory,
 * limited to boolean and int values plus whole-store clearing.
 */
package com.pelmeria.android.common.preferences;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface UserDefaults
{
    void clear();

    void clearAllExcept(@NonNull List<String> preferenceKeysToKeep);

    boolean contains(String key);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void remove(String key);

    /**
     * Name of the Android shared-preferences file that the implementation opens in private mode.
     */
    final static String SHARED_PREFERENCES_NAME = "com.pelmeria.preferences";
}
