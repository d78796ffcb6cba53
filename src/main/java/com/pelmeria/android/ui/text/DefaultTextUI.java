/*
 * Shows a single text label whose appearance comes from a TextStyle. assemble inflates the
 * data-binding layout with the injected context and binds a default style made by the factory.
 * setText, applyStyle and getRoot all go through _binding, so they need assemble to have run
 * first.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.TextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TextUI.class)
public class DefaultTextUI implements TextUI, ComponentAssembly {
    @Inject
    @NonNull
    private Context _context;
    private TextUiBinding _binding;

    /*
        Interface Implementation
     */

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override public void setText(String text) {
        _binding.textLabel.setText(text);
    }

    @Override public void setText(@StringRes int textId) {
        _binding.textLabel.setText(textId);
    }

    /*
        Assembly
     */

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        // This reads the injected _context, so the factory must fill it before it calls assemble.
        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = TextUiBinding.inflate(inflater);

        TextStyle style = factory.create(TextStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(@NonNull TextStyle style) {
        _binding.setStyle(style);
        // invalidateAll marks every binding expression dirty, so the layout re-reads all values
        // from the new style and not only those whose change was signalled.
        _binding.invalidateAll();
    }
}
