package com.pelmeria.sonepar.de.style;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.pelmeria.android.style.Theme;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Specifies the theme of this product. The theme is
 * a bunch of color definitions for the app. Note that there are
 * some other theming implementations, ie the FastAccessCellStyle, etc,
 * that are not covered by this theme.
 */
@Product(path = "commerce/wholesale/de", productId = Theme.class)
public class SODETheme implements Theme
{
    /**
     * The colour is in ARGB with full alpha; it is used only as the tab bar background.
     */
    @ColorInt
    public static final int SODE_ORANGE = 0xfff5973a;


    @Override
    public int getCarouselColor()
    {
        return Color.WHITE;
    }


    @Override
    public int getDepartmentsColor()
    {
        return Color.WHITE;
    }


    @Override
    public int getDepartmentsContrastColor()
    {
        return Color.BLACK;
    }


    /**
     * Transparent, so SODEFastAccessCellStyle tints its images with a colour that shows nothing.
     */
    @Override
    public int getFastAccessColor()
    {
        return Color.TRANSPARENT;
    }


    @Override
    public int getFastAccessContrastColor()
    {
        return Color.BLACK;
    }


    /**
     * Font sizes are plain integers in the order small 12, default 14, large 20.
     */
    @Override
    public int getDefaultFontSize()
    {
        return 14;
    }


    @Override
    public int getLargeFontSize()
    {
        return 20;
    }


    @Override
    public int getSmallFontSize()
    {
        return 12;
    }


    @Override
    public int getTabBarActiveColor()
    {
        return Color.WHITE;
    }


    @Override
    public int getTabBarBackgroundColor()
    {
        return SODE_ORANGE;
    }


    @Override
    public int getTabBarContrastColor()
    {
        return Color.WHITE;
    }
}
