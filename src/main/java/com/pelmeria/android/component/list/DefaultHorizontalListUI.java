/*
 * Builds the horizontal list view from a data-binding layout and gives it a style. The component
 * factory injects _context and then calls assemble, which inflates the binding, creates a
 * HorizontalListStyle through the same factory and applies it. Every other method goes through
 * _binding, so none of them may be called before assemble.
 */
package com.pelmeria.android.component.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

import com.pelmeria.ifxshop.databinding.HorizontalListUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=HorizontalListUI.class)
public class DefaultHorizontalListUI implements HorizontalListUI,ComponentAssembly {

    @Inject @NonNull
    private Context _context;

    /**
     * Null until assemble runs.
     */
    private HorizontalListUiBinding _binding;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

        // Uses the injected context, so injection must happen before assemble.
        LayoutInflater inflater =  LayoutInflater.from(_context);

        _binding = HorizontalListUiBinding.inflate(inflater);

        _binding.horizontalList.setFocusable(false);

        HorizontalListStyle style = componentFactory.create(HorizontalListStyle.class);
        applyStyle(style);

    }

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public void applyStyle(@NonNull HorizontalListStyle style) {
        _binding.setStyle(style);
        // Marks every binding expression for re-evaluation, so a style passed in later replaces
        // the one set during assembly.
        _binding.invalidateAll();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        _binding.horizontalList.setAdapter(adapter);
    }

    @Override
    public View getList() {
        return _binding.horizontalList;
    }
}
