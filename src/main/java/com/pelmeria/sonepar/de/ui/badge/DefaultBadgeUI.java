/*
 * Shows a badge as a single text view. assemble creates the text UI and one style object; setBadge
 * then changes that same style and reapplies it on every call. assemble must run before getRoot or
 * setBadge, because both use the fields it fills.
 */
package com.pelmeria.sonepar.de.ui.badge;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyDrawable;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation for the badge UI.
 */
@Product(path = "commerce/wholesale/de", productId = BadgeUI.class)
public class DefaultBadgeUI implements BadgeUI, ComponentAssembly
{
    /**
     * The one style object reused for every badge. Its changes reach the view only through
     * applyStyle.
     */
    private TextStyle _textStyle;

    private TextUI _textUI;


    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory,
                         @NonNull final AssemblyContext assemblyContext)
    {
        _textUI = componentFactory.create(TextUI.class);

        _textStyle = componentFactory.create(TextStyle.class);
        _textStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _textStyle.setGravity(Gravity.CENTER_VERTICAL);
        _textStyle.setPaddingLeft(5.0f);
        _textStyle.setTextSize(12);
        _textUI.applyStyle(_textStyle);
    }


    @Override
    public View getRoot()
    {
        return _textUI.getRoot();
    }


    @Override
    public void setBadge(@Nullable final Badge badge)
    {
        if (badge == null)
        {
            // A null badge only hides the view. The previous name, colors and drawable stay set
            // until a non-null badge replaces them.
            _textStyle.setVisibility(View.GONE);
            _textUI.applyStyle(_textStyle);
        }
        else
        {
            final String name = badge.getName();
            final EnergyEfficiencyDrawable drawable =
                    createEnergyEfficiencyDrawable(badge.getBackgroundColor());

            // Pad the right side by half the badge height plus a small margin.
            final float lineMultiplier = 1.2f;
            final int fontSize = _textStyle.getTextSize();
            // Worked through with the size of 12 set in assemble: round(12 × 1.2) = 14, half of
            // that is 7, and the right padding becomes 5 + 7 = 12.
            final int badgeHeight = Math.round(fontSize * lineMultiplier);
            final int halfDrawableHeight = Math.round(badgeHeight / 2.0f);
            final int marginRight = 5;
            final int paddingRight = marginRight + halfDrawableHeight;

            _textUI.setText(name);
            _textStyle.setPaddingRight(paddingRight);
            _textStyle.setTextColor(badge.getTextColor());
            _textStyle.setBackgroundDrawable(drawable);
            _textStyle.setVisibility(View.VISIBLE);
            // Applied last so the text color, padding, drawable and visibility set above all reach
            // the view together.
            _textUI.applyStyle(_textStyle);
        }
    }


    /**
     * Builds the background drawable from the badge's background color, creating a new one on each
     * setBadge call.
     */
    @NonNull
    private EnergyEfficiencyDrawable createEnergyEfficiencyDrawable(@ColorInt final int backgroundColor)
    {
        return new EnergyEfficiencyDrawable(backgroundColor);
    }
}
