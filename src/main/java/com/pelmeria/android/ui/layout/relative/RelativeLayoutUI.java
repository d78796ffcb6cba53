/*
 * Contract for a component that holds child components in a relative layout and accepts both a
 * style and a layout strategy.
 */
package com.pelmeria.android.ui.layout.relative;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface RelativeLayoutUI extends ComponentUI
{
    void addComponent(ComponentUI child);

    void applyStyle(@NonNull RelativeLayoutStyle style);
    void applyLayout(@NonNull RelativeLayoutLayout layout);
}
