/*
 * Style values for a position cell. Each text and image style is non-null. Paddings are in dp and
 * are converted to pixels where the layout needs them, and background and foreground may be null.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionItemStyle {

    @NonNull
    ImageStyle getIconStyle();

    @NonNull
    TextStyle getNameStyle();

    @NonNull
    TextStyle getNumberStyle();

    @NonNull
    TextStyle getPriceStyle();

    @NonNull
    TextStyle getUnitStyle();

    @NonNull
    TextStyle getQuantityStyle();

    @NonNull
    TextStyle getBasketPriceStyle();

    @Dp
    int getItemPaddingVertical();

    @Dp
    int getItemPaddingHorizontal();

    @Nullable
    Drawable getBackground();

    @Nullable
    Drawable getForeground();
}
