package com.pelmeria.android.style;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelmeria.android.App;

/**
 * This class contains convenient utility methods.
 */
public final class StyleUtil {
    /**
     * The ripple resource identifier
     */
    private static int _rippleResourceId = -1;

    /**
     * Calculates the resized object for the current device type.
     *
     * @param factor            value to be resized.
     * @param phoneScaleFactor  scale factor for the phone.
     * @param tabletScaleFactor scale factor for the tablet.
     * @return the resized object
     */
    public static float calculateProductForDevice(float factor, float phoneScaleFactor,
                                                  float tabletScaleFactor) {
        // e.g. factor 10 with phone 1.0 and tablet 1.5 gives 15 on a tablet.
        float deviceScaleFactor = getValueForDevice(phoneScaleFactor, tabletScaleFactor);
        return factor * deviceScaleFactor;
    }

    /**
     * Return the Device Independent Pixels depending on the pixels density of the device's screen.
     *
     * @param pixel a value in PX.
     * @return a value in DP (device independent pixels).
     */
    public static float pixelToDp(final float pixel) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Takes the density from the system resources, not the app's. At 320 dpi, 640 px gives 640
        // / 2 = 320 dp.
        float dp = pixel / (dm.densityDpi / 160f);
        return dp;
    }

    /**
     * Return the pixels depending on the pixels density of the device's screen.
     *
     * @param dp dp device independent pixels.
     * @return a value in pixels.
     */
    public static int dpToPixel(final @Dp float dp) {
        return convertToPixel(TypedValue.COMPLEX_UNIT_DIP,
                dp);
    }

    public static int dpToPixelForDevice(final @Dp int phoneValue,
                                         final @Dp int tabletValue) {

        return dpToPixel(getValueForDevice(phoneValue, tabletValue));
    }

    /**
     * Gets the ripple resource id.
     *
     * @return the ripple resource id
     */
    public static int getRippleResourceId() {
        // -1 marks the value as not yet resolved, so the lookup runs once and is then cached.
        if (_rippleResourceId == -1) {
            resolveRippleResourceId();
        }

        return _rippleResourceId;
    }

    /**
     * Get the activity resized factor based on a base division.
     *
     * @param phoneBaseWidth  phone base width to be divided by.
     * @param tabletBaseWidth tablet base width to be divided by.
     * @return the resized factor for the activity.
     */
    public static float getFactor(int phoneBaseWidth, int tabletBaseWidth) {

        // Calculate the factor based on the screen width
        float deviceWidth = getScreenWidthInPortrait();

        float baseWidth = getValueForDevice(phoneBaseWidth, tabletBaseWidth);

        // e.g. a 360 dp portrait width over a phone base of 320 gives 1.125.
        return deviceWidth / baseWidth;
    }

    /**
     * Calculates the screen width - screen height ratio
     *
     * @return the screen ratio
     */
    public static float getScreenRatio() {
        // Width over height in the current orientation, so it is below 1 in portrait.
        return getScreenWidth() / getScreenHeight();
    }

    /**
     * Get the screen width in DPs.
     *
     * @return screen width in DP
     */
    public static float getScreenWidth() {
        return pixelToDp(getDisplayMetrics().widthPixels);
    }

    /**
     * Get the screen height in DPs.
     *
     * @return screen height in DP
     */
    public static float getScreenHeight() {
        return pixelToDp(getDisplayMetrics().heightPixels);
    }

    /**
     * Get the screen width when the screen is on portrait mode.
     *
     * @return the screen width in portrait mode
     */
    public static float getScreenWidthInPortrait() {
        float screenWidth = getScreenWidth();
        float screenHeight = getScreenHeight();
        // The smaller side is the portrait width whatever the current orientation.
        float portraitWidth = Math.min(screenWidth, screenHeight);
        return portraitWidth;
    }

    /**
     * Gets the device dependent value.
     *
     * @param phoneValue  the value to be returned if it is not a tablet.
     * @param tabletValue the value to be returned if it is a tablet.
     * @return the phone or tablet value depending on the type of the device
     */
    public static int getValueForDevice(int phoneValue, int tabletValue) {
        boolean isTablet = isTablet();
        return !isTablet ? phoneValue : tabletValue;
    }

    /**
     * Gets the device dependent value.
     *
     * @param phoneValue  the value to be returned if it is not a tablet.
     * @param tabletValue the value to be returned if it is a tablet.
     * @return the phone or tablet value depending on the type of the device
     */
    public static float getValueForDevice(float phoneValue, float tabletValue) {
        boolean isTablet = isTablet();
        return !isTablet ? phoneValue : tabletValue;
    }

    /**
     * Converts from any dimension unit to pixels.
     *
     * @param unit  the dimension unit type.
     * @param value the value to be converted.
     * @return the size value in pixels
     */
    private static int convertToPixel(int unit, float value) {
        Resources r = getResources();
        // The cast truncates toward zero, so 1.5 dp at density 1.0 becomes 1 px.
        int converted = (int) TypedValue.applyDimension(unit,
                value, r.getDisplayMetrics());
        return converted;
    }

    /**
     * Resolves the ripple resource id from the selectableItemBackground theme attribute.
     */
    private static void resolveRippleResourceId() {
        TypedValue outValue = new TypedValue();
        Context context = getContext();
        // Resolved against the application context's theme, not an activity theme.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        _rippleResourceId = outValue.resourceId;
    }

    /**
     * Gets the display metrics.
     *
     * @return the display metrics
     */
    private static DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Gets the global resources object.
     *
     * @return the resources object
     */
    private static Resources getResources() {
        return getApp().getResources();
    }

    /**
     * Indicates whether the current device is a tablet.
     *
     * @return true, if is tablet
     */
    private static boolean isTablet() {
        return getApp().isTablet();
    }

    /**
     * Gets the application object
     *
     * @return the application object
     */
    private static App getApp() {
        App app = App.getInstance();
        return app;
    }

    private static Context getContext() {
        return getApp().getApplicationContext();
    }

}
