/*
 * Default recycler style registered with the factory. It adds no state, and its assemble only
 * delegates to StyleBase, giving subclasses such as DefaultHorizontalListStyle a method to extend.
 */
package com.pelmeria.android.ui.recycler;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = RecyclerStyle.class)
public class DefaultRecyclerStyle extends StyleBase implements RecyclerStyle
{
    @Override
    public void assemble(
            @NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        super.assemble(factory, context);
    }
}
