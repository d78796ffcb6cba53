/*
 * A component that holds other components and takes its look from a ScrollStyle.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ScrollUI extends ComponentUI {

    void addComponent(ComponentUI content);

    void applyStyle(ScrollStyle style);
}
