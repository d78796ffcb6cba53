/*
 * Declares the divider width, in dp, that a horizontal list style carries on top of the base Style
 * values.
 */
package com.pelmeria.android.component.list;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@SuppressWarnings("deprecation")
@Deprecated
@ProductId
public interface HorizontalListStyle extends Style {

    @Dp public float getDividerWidth();
    public void setDividerWidth(@Dp float width);

}
