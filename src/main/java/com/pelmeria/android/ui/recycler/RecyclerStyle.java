/*
 * Product key the factory resolves to the style applied to recycler components.
 */
package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RecyclerStyle extends Style
{
}
