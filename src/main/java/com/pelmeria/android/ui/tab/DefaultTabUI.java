/*
 * Builds the content view of one tab. assemble inflates a binding that holds a title and an icon,
 * then applies a TabStyle from the factory. The style becomes a ColorStateList that colors the
 * title text and tints the icon, so the tab changes color when it is selected or pressed. assemble
 * must run before the other methods, which all read the binding.
 */
package com.pelmeria.android.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.TabUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce",
        productId = TabUI.class)
public class DefaultTabUI implements TabUI, ComponentAssembly {

    /**
     * Order matters: a ColorStateList uses the first state set that matches, so selected wins over
     * pressed, and the empty set, which matches every state, must come last as the fallback.
     * Example: a tab that is both selected and pressed shows the selected tint.
     */
    private static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_pressed},
            new int[]{}
    };

    @Inject
    @NonNull private Context _context;

    private TabUiBinding _binding;
    private ColorStateList _tint;

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public void setTitle(@StringRes int title) {
        _binding.title.setText(title);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        _binding.title.setText(title);
    }

    @Override
    public void setIcon(@DrawableRes int icon) {
        _binding.icon.setImageResource(icon);
        // A newly set image carries no tint, so the current one is applied again.
        applyTint();
    }

    @Override
    public void applyStyle(TabStyle style) {
        _tint = createTint(style);
        _binding.title.setTextColor(_tint);
        // Also tints any icon that is already set, so restyling affects it too.
        applyTint();
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = TabUiBinding.inflate(inflater);

        TabStyle style = factory.create(TabStyle.class);
        applyStyle(style);
    }


    private void applyTint() {
        Drawable imageDrawable = _binding.icon.getDrawable();

        // With no image set yet there is nothing to tint; setIcon applies the tint later.
        if (imageDrawable != null) {
            Drawable d = DrawableCompat.wrap(imageDrawable);
            DrawableCompat.setTintList(d, _tint);
            _binding.icon.setImageDrawable(d);
        }
    }

    private ColorStateList createTint(TabStyle style) {
        // Colors are listed in the same order as STATES, one for each state set.
        int[] colors = new int[]{
                style.getSelectedTint(),
                style.getPressedTint(),
                style.getDefaultTint()
        };

        return new ColorStateList(STATES, colors);
    }
}
