/*
 * Describes a tab bar's background drawable, plus the mode and gravity, which DefaultTabBarStyle
 * sets from TabLayout constants.
 */
package com.pelmeria.android.ui.tab;

import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabBarStyle {

    Drawable getBackground();

    void setBackground(Drawable background);

    int getGravity();

    void setGravity(int gravity);

    int getMode();

    void setMode(int mode);
}
