/*
 * Recycler style that also carries the gap between list items, measured in dp.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HorizontalListStyle extends RecyclerStyle
{
    @Dp
    float getSpacing();

    void setSpacing(@Dp float spacing);
}
