/*
 * Builds a horizontal scrolling list on top of a factory-made RecyclerUI. assemble creates the
 * recycler, gives it a horizontal LinearLayoutManager and a RecyclerAdapter, then fetches and
 * applies a HorizontalListStyle. Models, item registry and event handler pass straight through to
 * that adapter, and the recycler's root is this component's root. applyStyle keeps at most one
 * spacing decoration on the recycler, adding, updating or removing it according to the style's
 * spacing.
 */
package com.pelmeria.android.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.ui.recycler.RecyclerUI;
import com.pelmeria.android.ui.recycler.adapter.ItemClassRegistry;
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter;
import com.pelmeria.android.ui.recycler.decor.FixedSpacingItemDecoration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = HorizontalListUI.class)
public class DefaultHorizontalListUI implements HorizontalListUI, ComponentAssembly
{
    @Inject
    private Context _context;
    private RecyclerUI _recyclerUI;
    private RecyclerAdapter _adapter;
    /**
     * Null whenever no spacing decoration is attached; applyStyle relies on that to choose between
     * adding a new one and updating the existing one.
     */
    private FixedSpacingItemDecoration _fixedSpacingItemDecoration;

    @Override
    public View getRoot()
    {
        return _recyclerUI.getRoot();
    }

    @Override
    public void applyStyle(@NonNull HorizontalListStyle style)
    {
        float spacing = style.getSpacing();
        // Example: spacing 8 with no decoration creates one with first argument 0 and adds it; a
        // later spacing of 12 only updates that same object; spacing 0 or below removes it and
        // clears the field.
        if (spacing > 0)
        {
            if (_fixedSpacingItemDecoration == null)
            {
                _fixedSpacingItemDecoration = new FixedSpacingItemDecoration(0, spacing);
                _recyclerUI.addItemDecoration(_fixedSpacingItemDecoration);
            }
            else
            {
                _fixedSpacingItemDecoration.setSpacing(spacing);
            }
        }
        else
        {
            _recyclerUI.removeItemDecoration(_fixedSpacingItemDecoration);
            _fixedSpacingItemDecoration = null;
        }


        // The recycler's own style is applied on every call, after any change to the spacing
        // decoration.
        _recyclerUI.applyStyle(style);
    }

    @Override
    public void setModels(@NonNull List<ItemModel> models)
    {
        _adapter.setModels(models);
    }

    @Override
    public void setItemRegistry(@NonNull ItemClassRegistry registry)
    {
        _adapter.setItemClassRegistry(registry);
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler)
    {
        _adapter.setEventHandler(eventHandler);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _recyclerUI = factory.create(RecyclerUI.class);
        _adapter = new RecyclerAdapter(_context);
        _recyclerUI.setLayoutManager(new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false));
        _recyclerUI.setAdapter(_adapter);

        HorizontalListStyle style = factory.create(HorizontalListStyle.class);
        applyStyle(style);
    }
}
