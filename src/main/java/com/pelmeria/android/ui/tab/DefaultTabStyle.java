/*
 * Supplies the three tint colors a tab uses in its default, pressed and selected states. assemble
 * reads them from AppTheme, setting pressed and selected both to the active color. The setters can
 * replace any of them afterwards. DefaultTabUI turns them into a ColorStateList.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = TabStyle.class)
public class DefaultTabStyle implements TabStyle, ComponentAssembly {

    @ColorInt private int _defaultTint;
    @ColorInt private int _pressedTint;
    @ColorInt private int _selectedTint;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _defaultTint = AppTheme.getTabBarContrastColor();
        // Pressed and selected share one color, so a tab looks the same while touched as it does
        // once chosen.
        _pressedTint = AppTheme.getTabBarActiveColor();
        _selectedTint = AppTheme.getTabBarActiveColor();
    }

    @Override
    public int getDefaultTint() {
        return _defaultTint;
    }

    @Override
    public void setDefaultTint(int defaultTint) {
        _defaultTint= defaultTint;
    }

    @Override
    public int getPressedTint() {
        return _pressedTint;
    }

    @Override
    public void setPressedTint(int pressedTint) {
        _pressedTint= pressedTint;
    }

    @Override
    public int getSelectedTint() {
        return _selectedTint;
    }

    @Override
    public void setSelectedTint(int selectedTint) {
        _selectedTint= selectedTint;
    }
}
