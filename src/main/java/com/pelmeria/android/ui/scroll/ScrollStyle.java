/*
 * Product id for the scroll container's style; adds nothing to Style.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScrollStyle extends Style {
}
