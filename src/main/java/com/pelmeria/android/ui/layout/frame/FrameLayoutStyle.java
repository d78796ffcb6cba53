/*
 * Product id under which the factory resolves frame layout styles; adds nothing to Style.
 */
package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FrameLayoutStyle extends Style
{

}
