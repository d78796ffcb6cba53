package com.pelmeria.utils.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

/**
 * A utility class to assist with display specific information.  This is
 * useful to get specific information about the screen and configuring
 * the UI for the user.
 *
 * @exclude
 */
public final class DisplayUtil
{
    private static final String LOG_TAG = "DisplayUtil";

    private static final boolean LOG_DEBUG = false;


    private DisplayUtil() { /* Prevent instantiation. */ }


    /**
     * Converts density independent pixels to device specific pixels.
     *
     * @param context
     *            The {@link Context} context used to retrieve the display metrics
     * @param dip
     *            The device independent pixels to convert
     * @return The pixels
     */
    public static int dipToPixel(Context context, float dip)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input. For
        // example, 10dp at density 1.5 gives 15.5, which becomes 15.
        return (int) (dip * scale + 0.5f);
    }


    /**
     * Determines the current orientation of the display.
     *
     * @param context
     *            The {@link Context} to retrieve display information with
     * @return Returns ({@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT},
     *         {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE},
     *         {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE}, or
     *         {@link ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT}
     *         depending on which way the screen is currently oriented.
     */
    @SuppressLint("InlinedApi")
    @SuppressWarnings("deprecation")
    public static int getDisplayOrientation(Context context)
    {
        Point displaySize = new Point();
        // The width and height already reflect the current rotation; comparing them tells whether
        // the device's natural orientation is wide or tall.
        getDisplaySize(context, displaySize);
        final int displayWidth = displaySize.x;
        final int displayHeight = displaySize.y;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();

        final int orientation;
        switch (rotation)
        {
        // On a device whose natural orientation is landscape, a 90° rotation leaves the screen
        // tall and upside-down in portrait terms. On a device whose natural orientation is
        // portrait, the same rotation is normal landscape.
        case Surface.ROTATION_90:
            orientation = (displayWidth < displayHeight)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
        // 180° is always the reverse of the natural orientation; only the aspect ratio decides
        // which reverse value applies.
        case Surface.ROTATION_180:
            orientation = (displayWidth > displayHeight)
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            break;
        // 270° is the mirror of the 90° case: a device with a landscape natural orientation gives
        // upright portrait, and one with a portrait natural orientation gives reverse landscape.
        case Surface.ROTATION_270:
            orientation = (displayWidth < displayHeight)
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            break;
        case Surface.ROTATION_0:
            // With no rotation, the natural orientation is taken straight from the aspect ratio. A
            // square display counts as portrait.
            orientation = (displayWidth > displayHeight)
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            break;
        // An unknown rotation value falls back to landscape.
        default:
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
        }
        return orientation;
    }


    /**
     * Gets the physical resolution of the display.
     *
     * @param context
     *            The {@link Context} which to execute against.
     * @param displaySize
     *            The {@link Point} which to assign the display size to.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @SuppressWarnings("deprecation")
    public static void getDisplaySize(Context context, Point displaySize)
    {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Display.getSize exists only from this API level; older devices use the deprecated width
        // and height getters. Both include no system decorations beyond what the platform reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            windowManager.getDefaultDisplay().getSize(displaySize);
        else
        {
            Display d = windowManager.getDefaultDisplay();
            displaySize.x = d.getWidth();
            displaySize.y = d.getHeight();
        }
    }


    /**
     * The height of the status bar, taken from the top of the visible display frame.
     *
     * @param activity Activity to call getWindow() on
     * @return The size of the status bar in pixels. You can convert to dp by dividing with display density.
     */
    public static int getStatusBarHeight(Activity activity)
    {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        // This gives 0 before the decor view has been laid out, or when the status bar is hidden.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }


    /**
     * Determines whether or not the display orientation is tall (Portrait orientation).
     * Note calling this for upside-down orientation will return <code>true</code>
     *
     * @param orientation
     *            The orientation of the display (one of {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}
     *            or {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE})
     * @return <code>true</code> if the display orientation is tall, <code>false</code> otherwise
     */
    public static boolean isOrientationTall(int orientation)
    {
        // Only the four fixed orientations count. Sensor or unspecified values are neither tall
        // nor wide.
        return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }


    /**
     * Determines whether or not the display orientation is tall (Portrait orientation).
     * Note calling this for upside-down orientation will return <code>true</code>
     *
     * @param context
     *            The {@link Context} to retrieve display information with
     *
     * @return <code>true</code> if the display orientation is tall, <code>false</code> otherwise
     */
    public static boolean isOrientationTall(Context context)
    {
        return isOrientationTall(getDisplayOrientation(context));
    }


    /**
     * Determines whether or not the display orientation is wide (Landscape orientation).
     *
     * @param orientation
     *            The orientation of the display (one of {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}
     *            or {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE})
     * @return <code>true</code> if the display orientation is wide, <code>false</code> otherwise
     */
    public static boolean isOrientationWide(int orientation)
    {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }


    /**
     * Determines whether or not the display orientation is wide (Landscape orientation).
     *
     * @param context
     *            The {@link Context} to retrieve display information with
     * @return <code>true</code> if the display orientation is wide, <code>false</code> otherwise
     */
    public static boolean isOrientationWide(Context context)
    {
        return isOrientationWide(getDisplayOrientation(context));
    }


    /**
     * Returns the name of an orientation (i.e. {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}).
     *
     * @param orientation
     *            The orientation to get a string for
     * @return The name of the orientation
     */
    public static String orientationToString(int orientation)
    {
        // Values other than the four fixed orientations map to UNKNOWN_ORIENTATION.
        switch(orientation)
        {
        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            return "SCREEN_ORIENTATION_PORTRAIT";
        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            return "SCREEN_ORIENTATION_LANDSCAPE";
        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            return "SCREEN_ORIENTATION_REVERSE_LANDSCAPE";
        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            return "SCREEN_ORIENTATION_REVERSE_PORTRAIT";
        default:
            return "UNKNOWN_ORIENTATION";
        }
    }


    /**
     * Compares two orientations and checks if they are equal, ignoring differences of regular vs.
     * reverse portrait and landscape.
     *
     * @param orientation1
     *            The first orientation to be compared
     * @param orientation2
     *            The second orientation to be compared
     * @return <code>true</code> if the orientations are considered to be the same, <code>false</code>
     *         otherwise
     */
    public static boolean orientationsEqualIgnoreReverse(int orientation1, int orientation2)
    {
        // Two non-fixed orientations are never considered equal, even if they are the same value.
        return (isOrientationWide(orientation1) && isOrientationWide(orientation2)) ||
                (isOrientationTall(orientation1) && isOrientationTall(orientation2));
    }


    /**
     * Returns the name of a rotation (i.e. {@link Surface#ROTATION_0}).
     *
     * @param rotation
     *            The Rotation to get a string for
     * @return The name of the rotation
     */
    public static String rotationToString(int rotation)
    {
        switch (rotation)
        {
        case Surface.ROTATION_0:
            return "ROTATION_0";
        case Surface.ROTATION_90:
            return "ROTATION_90";
        case Surface.ROTATION_180:
            return "ROTATION_180";
        case Surface.ROTATION_270:
            return "ROTATION_270";
        default:
            return "UNKNOWN_ROTATION";
        }
    }
}
