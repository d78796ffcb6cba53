/*
 * A static facade that passes each color and font-size query on to whichever Theme object is held
 * in currentTheme. currentTheme must be assigned before any getter is called, or the call throws a
 * NullPointerException.
 */
package com.pelmeria.android.style;

import android.support.annotation.ColorInt;

public class AppTheme {

    /**
     * Public and mutable: assigning a new Theme here changes what every later getter call returns.
     */
    public static Theme currentTheme;

    @ColorInt
    public static int getCarouselColor() {
        return currentTheme.getCarouselColor();
    }

    @ColorInt
    public static int getDepartmentsColor() {
        return currentTheme.getDepartmentsColor();
    }

    @ColorInt
    public static int getDepartmentsContrastColor() {
        return currentTheme.getDepartmentsContrastColor();
    }

    @ColorInt
    public static int getFastAccessColor() {
        return currentTheme.getFastAccessColor();
    }

    @ColorInt
    public static int getFastAccessContrastColor() {
        return currentTheme.getFastAccessContrastColor();
    }

    public static int getDefaultFontSize() {
        return currentTheme.getDefaultFontSize();
    }

    public static int getLargeFontSize() {
        return currentTheme.getLargeFontSize();
    }

    public static int getSmallFontSize() {
        return currentTheme.getSmallFontSize();
    }

    @ColorInt
    public static int getTabBarActiveColor() {
        return currentTheme.getTabBarActiveColor();
    }

    @ColorInt
    public static int getTabBarBackgroundColor() {
        return currentTheme.getTabBarBackgroundColor();
    }

    @ColorInt
    public static int getTabBarContrastColor() {
        return currentTheme.getTabBarContrastColor();
    }
}
