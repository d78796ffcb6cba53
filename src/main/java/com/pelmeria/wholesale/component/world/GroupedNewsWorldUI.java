/*
 * Scrolling column that appends components in call order, optionally under a string-resource
 * title, and takes a GroupedNewsWorldStyle.
 */
package com.pelmeria.wholesale.component.world;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface GroupedNewsWorldUI extends ComponentUI {

    void addComponent(ComponentUI component);
    void addSection(@StringRes int title, ComponentUI component);
    void applyStyle(@NonNull GroupedNewsWorldStyle style);
}
