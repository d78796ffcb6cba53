/*
 * Supplies the wholesale theme: fixed colors for the carousel, fast access area, departments and
 * tab bar, plus three font sizes. Each color is built from red, green and blue values with
 * Color.rgb, so every one is fully opaque. The class is registered through the Product annotation
 * as the Theme for the commerce/wholesale path.
 */
package com.pelmeria.wholesale.style;

import android.graphics.Color;

import com.pelmeria.android.style.Theme;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = Theme.class)
public class DefaultTheme implements Theme {

    @Override
    public int getCarouselColor() {
        return Color.rgb(29, 96, 150);
    }

    @Override
    public int getFastAccessColor() {
        return Color.rgb(128, 127, 128);
    }

    @Override
    public int getFastAccessContrastColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    public int getDepartmentsColor() {
        return Color.rgb(226, 226, 226);
    }

    @Override
    public int getDepartmentsContrastColor() {
        return Color.rgb(0, 0, 0);
    }

    @Override
    public int getTabBarActiveColor() {
        return Color.rgb(34, 134, 214);
    }

    @Override
    public int getTabBarBackgroundColor() {
        return Color.rgb(35, 35, 35);
    }

    @Override
    public int getTabBarContrastColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    public int getDefaultFontSize() {
        // Font sizes run small 12, default 14 and large 20.
        return 14;
    }

    @Override
    public int getLargeFontSize() {
        return 20;
    }

    @Override
    public int getSmallFontSize() {
        return 12;
    }
}
