package com.pelmeria.android.ui.scroll;

import android.support.annotation.NonNull;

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
     * Adds nothing of its own; all setup comes from StyleBase.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        super.assemble(factory, context);
    }
}
