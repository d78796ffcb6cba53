package com.pelmeria.android.ui.scroll;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered under the "commerce" path as the default ScrollStyle product.
 */
@Product(
        path = "commerce",
        productId = ScrollStyle.class)
public class DefaultScrollStyle extends StyleBase implements ScrollStyle {

    /**
     * StyleBase's setup, but as wide as the parent: a vertical scroll view fills its parent's width.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
        _width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
