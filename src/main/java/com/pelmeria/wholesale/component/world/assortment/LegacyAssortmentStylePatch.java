package com.pelmeria.wholesale.component.world.assortment;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentPatch;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;

/**
 * Overrides horizontal list spacing and padding, but only for lists assembled under an
 * AssortmentController. Other horizontal lists keep their style. The horizontal value is applied
 * to the left and right padding, and the vertical value to the top and bottom padding.
 */
public class LegacyAssortmentStylePatch implements ComponentPatch<HorizontalListStyle> {

    @Dp
    private float _spacing;

    @Dp
    private float _horizontalPadding;

    @Dp
    private float _verticalPadding;

    /**
     * All three values are in dp, as the field annotations mark.
     */
    public LegacyAssortmentStylePatch(final float spacing, final float horizontalPadding, final float verticalPadding) {
        _spacing = spacing;
        _horizontalPadding = horizontalPadding;
        _verticalPadding = verticalPadding;
    }

    @Override
    public void applyTo(@NonNull final HorizontalListStyle style, final ComponentFactory factory, final AssemblyContext assemblyContext) {
        // The check uses the assembly context, so the same HorizontalListStyle type elsewhere in
        // the app is left untouched.
        if (assemblyContext.isChildOf(AssortmentController.class)) {
            style.setSpacing(_spacing);
            style.setPaddingLeft(_horizontalPadding);
            style.setPaddingRight(_horizontalPadding);
            style.setPaddingTop(_verticalPadding);
            style.setPaddingBottom(_verticalPadding);

        }
    }
}
