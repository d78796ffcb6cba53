/*
 * Supplies the container style for a message component, plus separate image and text styles for
 * its normal and its error display.
 */
package com.pelmeria.sonepar.de.shop.ui;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MessageStyle {

    LinearLayoutStyle getContainerStyle();

    ImageStyle getImageStyle();

    ImageStyle getErrorImageStyle();

    TextStyle getTextStyle();

    TextStyle getErrorTextStyle();
}
