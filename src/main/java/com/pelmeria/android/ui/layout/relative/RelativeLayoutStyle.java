/*
 * Product key the factory resolves to a style for relative layout components.
 */
package com.pelmeria.android.ui.layout.relative;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RelativeLayoutStyle extends Style
{
}
