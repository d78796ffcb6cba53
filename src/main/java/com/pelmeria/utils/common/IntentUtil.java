package com.pelmeria.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Utility functions to facilitate retrieval of data from the intent.
 *
 * If the intent is <code>null</code>, the default value is returned.
 */
public final class IntentUtil
{
    /**
     * Retrieves a boolean from an intent. Can specify the default result,
     * in case the intent is null or there is no value for the key.
     */
    public static boolean getBoolean(Intent intent, String key, boolean defaultValue)
    {
        // getBooleanExtra returns the default when the key is missing, so both the null intent and
        // the missing key give defaultValue.
        boolean ret = defaultValue;
        if (intent != null)
            ret = intent.getBooleanExtra(key, defaultValue);
        return ret;
    }


    /**
     * Retrieves an integer from an intent. Can specify the default result,
     * in case the intent is null or there is no value for the key.
     */
    public static int getInt(Intent intent, String key, int defaultValue)
    {
        int ret = defaultValue;
        if (intent != null)
            ret = intent.getIntExtra(key, defaultValue);
        return ret;
    }


    /**
     * Retrieves an integer array from an intent.
     */
    public static int[] getIntArray(Intent intent, String key)
    {
        int[] ret = null;
        // No default is taken; the result is null both for a null intent and for a missing key.
        if (intent != null)
            ret = intent.getIntArrayExtra(key);
        return ret;
    }


    /**
     * Retrieves a serializeable from a intent or returns the default value
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSerializableExtra(Intent intent, String key, T defaultValue)
    {
        T ret = null;
        if (intent != null)
            ret = (T) intent.getSerializableExtra(key);
        // A stored value that is present but null also falls back to the default. The same applies
        // to getString.
        return (ret != null)
                ? ret
                : defaultValue;
    }


    /**
     * Retrieves a string from an intent.
     */
    public static String getString(Intent intent, String key)
    {
        return getString(intent, key, null);
    }


    /**
     * Retrieves a string from an intent. Can specify the default result,
     * in case the intent is null or there is no value for the key.
     */
    public static String getString(Intent intent, String key, String defaultValue)
    {
        String ret = null;
        if (intent != null)
            ret = intent.getStringExtra(key);
        return (ret != null)
                ? ret
                : defaultValue;
    }


    /**
     * Determines whether or not an intent is able to start.
     *
     * @param context
     *            The {@link Context} of the context creating the intent
     * @param intent
     *            The {@link Intent} to check the ability to start
     * @return <code>true</code> if an application can start the intent, <code>false</code> otherwise.
     */
    public static boolean isIntentStartable(Context context, Intent intent)
    {
        // MATCH_DEFAULT_ONLY counts only activities that accept implicit intents with the default
        // category, which matches what startActivity would resolve.
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resInfo.size() > 0;
    }
}
