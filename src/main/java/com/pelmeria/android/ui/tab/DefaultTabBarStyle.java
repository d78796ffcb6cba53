/*
 * Holds the look of a tab bar: a background drawable, a TabLayout mode and a gravity. assemble
 * fills in the defaults, and the setters can then override any of them. DefaultTabBarUI passes
 * this object to its layout binding.
 */
package com.pelmeria.android.ui.tab;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = TabBarStyle.class)
public class DefaultTabBarStyle implements TabBarStyle, ComponentAssembly {

    /**
     * Null, like the mode and gravity at zero, until assemble runs.
     */
    private Drawable _background;
    private int _mode;
    private int _gravity;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

        // Fixed mode with fill gravity shows all tabs at once, spread across the full width of the
        // bar, instead of letting them scroll.
        _mode = TabLayout.MODE_FIXED;
        _gravity = TabLayout.GRAVITY_FILL;
        // The background color comes from AppTheme when assemble runs; later theme changes do not
        // reach this drawable.
        _background = new ColorDrawable(AppTheme.getTabBarBackgroundColor());
    }

    @Override
    public Drawable getBackground() {
        return _background;
    }

    @Override
    public void setBackground(Drawable background) {
        _background = background;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    @Override
    public int getMode() {
        return _mode;
    }

    @Override
    public void setMode(int mode) {
        _mode = mode;
    }
}
