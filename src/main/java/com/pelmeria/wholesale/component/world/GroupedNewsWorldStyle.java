/*
 * Exposes the layout style, section title text style and action color used to build the grouped
 * news screen.
 */
package com.pelmeria.wholesale.component.world;

import android.support.annotation.ColorInt;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GroupedNewsWorldStyle {

    LinearLayoutStyle getLayoutStyle();
    TextStyle getTitleStyle();
    @ColorInt int getActionColor();
}
