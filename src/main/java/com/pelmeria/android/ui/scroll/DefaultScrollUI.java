/*
 * Builds a scroll container. assemble inflates the layout binding from the injected Context, asks
 * the factory for a ScrollStyle and hands it to the binding. Components are then stacked by adding
 * their root views to the binding's scroll view. assemble must run before getRoot, addComponent or
 * applyStyle, because all of them read the binding.
 */
package com.pelmeria.android.ui.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.ScrollUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(
        path = "commerce",
        productId = ScrollUI.class)
public class DefaultScrollUI implements ScrollUI, ComponentAssembly {

    @Inject
    private Context _context;

    private ScrollUiBinding _binding;

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public void addComponent(ComponentUI content) {
        _binding.scrollView.addView(content.getRoot());
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Inflated without a parent; the caller attaches getRoot() wherever it is needed.
        _binding = ScrollUiBinding.inflate(LayoutInflater.from(_context));
        ScrollStyle scrollStyle = factory.create(ScrollStyle.class);
        applyStyle(scrollStyle);
    }

    @Override
    public void applyStyle(ScrollStyle style) {
        // Styling goes through the layout's data binding variable instead of setting view
        // properties here.
        _binding.setStyle(style);
    }
}
