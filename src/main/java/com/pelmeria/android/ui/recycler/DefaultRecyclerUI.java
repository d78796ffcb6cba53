/*
 * Wraps a data-bound RecyclerView as a component. assemble inflates the binding from the injected
 * context, then fetches a RecyclerStyle from the factory and applies it. Every other method
 * forwards to the binding's recyclerView or root, so assemble must have run first.
 */
package com.pelmeria.android.ui.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.RecyclerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = RecyclerUI.class)
public class DefaultRecyclerUI implements RecyclerUI, ComponentAssembly
{
    /**
     * Package-private, unlike the binding; set by the factory's injection and read only in
     * assemble.
     */
    @Inject
    Context _context;
    private RecyclerUiBinding _binding;

    @Override
    public View getRoot()
    {
        return _binding.getRoot();
    }

    @Override
    public void applyStyle(RecyclerStyle style)
    {
        _binding.setStyle(style);
        // Marks every binding expression dirty so the next rebind reads the style again, including
        // when the same style object is passed a second time.
        _binding.invalidateAll();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter)
    {
        _binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
    {
        _binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor)
    {
        _binding.recyclerView.addItemDecoration(decor);
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index)
    {
        // The index sets the decoration's place in the recycler's decoration order.
        _binding.recyclerView.addItemDecoration(decor, index);
    }

    @Override
    public void removeItemDecoration(RecyclerView.ItemDecoration decor)
    {
        _binding.recyclerView.removeItemDecoration(decor);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        _binding = RecyclerUiBinding.inflate(layoutInflater);

        RecyclerStyle style = factory.create(RecyclerStyle.class);
        applyStyle(style);
    }


}
