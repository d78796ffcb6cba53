/*
 * Static wrappers that forward to the View, ContextCompat and ViewTreeObserver calls for setting a
 * background, loading a drawable and removing a global layout listener, so callers use one fixed
 * form.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Calls whose form differs between Android versions.
 */
public class CompatibilityUtil
{
    private CompatibilityUtil() { /* Prevent instantiation. */ }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat resolves the drawable with the context's theme where the platform supports
        // it.
        return ContextCompat.getDrawable(context, resId);
    }

    public static void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
