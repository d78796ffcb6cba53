package com.pelmeria.utils.common;

import android.util.Log;

/**
 * Run-time assertions. The plain ones throw an {@link IllegalStateException} when they fail; the
 * debug ones only log the failure, so the app goes on where it can.
 */
public class IfxAssert
{
    private static final String TAG = "IfxAssert";

    private IfxAssert() { /* Prevent instantiation. */ }

    public static void fail(String message) {
        // Unchecked, so callers need no throws clause.
        throw new IllegalStateException(message);
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition)
            fail(message);
    }

    public static void assertNotNull(Object object, String message) {
        if (object == null)
            fail(message);
    }

    public static void assertEquals(Object expected, Object actual, String message) {
        if (!EqualsUtil.equals(expected, actual))
            fail(message + " (expected " + expected + ", was " + actual + ")");
    }

    public static void debugFail(String message) {
        // The exception is created only to log its stack trace. Nothing is thrown.
        Log.e(TAG, message, new IllegalStateException(message));
    }

    public static void debugAssertTrue(boolean condition, String message) {
        if (!condition)
            debugFail(message);
    }

    public static void debugAssertNotNull(Object object, String message) {
        if (object == null)
            debugFail(message);
    }
}
