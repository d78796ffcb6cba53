/*
 * Builds a relative layout component from a data-binding layout. assemble inflates the binding
 * with the injected context, then asks the factory for a RelativeLayoutStyle and binds it.
 * Children, styles and layouts all act on that one binding's relativeLayout view, so assemble must
 * run before any other method.
 */
package com.pelmeria.android.ui.layout.relative;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = RelativeLayoutUI.class)
public class DefaultRelativeLayoutUI implements RelativeLayoutUI, ComponentAssembly
{
    /**
     * Injected by the factory; assemble needs it to create the inflater.
     */
    @Inject
    private Context _context;
    private RelativeLayoutUiBinding _binding;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _binding = RelativeLayoutUiBinding.inflate(LayoutInflater.from(_context));
        RelativeLayoutStyle style = factory.create(RelativeLayoutStyle.class);
        applyStyle(style);
    }

    @Override
    public void addComponent(ComponentUI child)
    {
        // Only the child's root view is attached here; placing it among the other children is left
        // to applyLayout.
        _binding.relativeLayout.addView(child.getRoot());
    }

    @Override
    public void applyStyle(@NonNull RelativeLayoutStyle style)
    {
        _binding.setStyle(style);
    }

    @Override
    public View getRoot()
    {
        return _binding.getRoot();
    }

    @Override
    public void applyLayout(@NonNull RelativeLayoutLayout layout)
    {
        layout.layout(_binding.relativeLayout);
    }
}
