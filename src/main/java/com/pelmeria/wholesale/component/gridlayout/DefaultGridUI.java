/*
 * Builds the grid component's view from a generated data-binding layout, then styles it. During
 * assemble it inflates the layout with the injected context, makes the grid unfocusable, asks the
 * factory for a GridStyle and binds it. Calling applyStyle later rebinds the layout with a new
 * style.
 */
package com.pelmeria.wholesale.component.gridlayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.databinding.GridUiBinding;

@Product(
        path = "commerce/wholesale",
        productId = GridUI.class
)
public class DefaultGridUI implements GridUI, ComponentAssembly {

    @NonNull @Inject private Context _context;

    private GridUiBinding _binding;

    /**
     * getRoot and getGrid read _binding, which stays null until assemble has run.
     */
    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public View getGrid() {
        return _binding.grid;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = GridUiBinding.inflate(inflater);
        // Turns off focus on the grid view itself.
        _binding.grid.setFocusable(false);

        // Gets the style from the same factory that built this component, so the GridStyle product
        // for this path is used.
        GridStyle style = componentFactory.create(GridStyle.class, _context);
        applyStyle(style);
    }

    @Override
    public void applyStyle(@NonNull GridStyle style) {
        // invalidateAll marks every binding expression as dirty, so the new style's values are
        // applied again even if the same object is passed twice.
        _binding.setStyle(style);
        _binding.invalidateAll();
    }

}
