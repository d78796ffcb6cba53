/*
 * The values a quote row reads from its style: a text style per line, an icon style, row padding
 * and two drawables, either of which may be null.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuoteItemStyle {

    TextStyle getTitleStyle();

    TextStyle getNumberStyle();

    TextStyle getDateStyle();

    TextStyle getExpirationDateStyle();

    ImageStyle getImageStyle();

    int getItemPaddingVertical();

    int getItemPaddingHorizontal();

    @Nullable
    Drawable getBackground();

    @Nullable
    Drawable getForeground();
}
