/*
 * Contract for an image tile's style, made of three replaceable sub-styles: container layout, icon
 * and title text, each with a getter and a setter.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageTileStyle {
    void setContainerStyle(LinearLayoutStyle containerStyle);
    void setIconStyle(ImageStyle iconStyle);
    void setTitleStyle(TextStyle titleStyle);
    LinearLayoutStyle getContainerStyle();
    ImageStyle getIconStyle();
    TextStyle getTitleStyle();
}
