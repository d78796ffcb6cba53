/*
 * Three color ints that tint a tab in its default, pressed and selected states, each with a getter
 * and a setter.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabStyle {

    @ColorInt int getDefaultTint();
    void setDefaultTint(@ColorInt int defaultTint);

    @ColorInt int getPressedTint();
    void setPressedTint(@ColorInt int pressedTint);

    @ColorInt int getSelectedTint();
    void setSelectedTint(@ColorInt int selectedTint);
}
