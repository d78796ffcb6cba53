/*
 * Recycler style with an extra spacing value, marked as dp by the interface, that
 * DefaultHorizontalListUI reads to decide on spacing between items.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.DefaultRecyclerStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = HorizontalListStyle.class)
public class DefaultHorizontalListStyle extends DefaultRecyclerStyle implements HorizontalListStyle
{
    private float _spacing;

    @Override
    public float getSpacing()
    {
        return _spacing;
    }

    @Override
    public void setSpacing(float spacing)
    {
        _spacing = spacing;
    }

    @Override
    public void assemble(
            @NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        super.assemble(factory, context);
        // Spacing resets to 0 on every assembly, so the list UI adds no spacing decoration until a
        // positive value is set.
        _spacing = 0;
    }
}
