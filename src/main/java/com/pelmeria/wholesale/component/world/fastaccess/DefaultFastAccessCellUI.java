/*
 * Shows one fast-access cell through a data-binding layout. assemble inflates the binding and
 * applies a style created from the factory. setModel then pushes the model into the binding, and
 * applyStyle can be called again later, as the controller does, to replace the style. Every method
 * that touches the binding needs assemble to have run first.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.databinding.FastAccessCellUiBinding;

@Product(path = "commerce/wholesale", productId = FastAccessCellUI.class)
public class DefaultFastAccessCellUI implements FastAccessCellUI, ComponentAssembly {
    private FastAccessCellUiBinding _binding;
    private FastAccessCellModel _model;

    @Inject
    @NonNull
    private Context _context;


    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public FastAccessCellModel getModel() {
        return _model;
    }

    @Override
    public void setModel(FastAccessCellModel model) {
        _model = model;
        updateContent();
    }

    @Override
    public TrackableEvent getEvent() {
        // Reads the event from the model, so a model must have been set through setModel before
        // this is called.
        return _model.getEvent();
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = FastAccessCellUiBinding.inflate(inflater);
        // The style is created with this cell's Context, and it is applied right away so the
        // layout sizes exist before any model arrives.
        FastAccessCellStyle style = componentFactory.create(FastAccessCellStyle.class, _context);
        applyStyle(style);
    }

    @Override
    public void applyStyle(@NonNull FastAccessCellStyle style) {
        _binding.setStyle(style);

        LinearLayout listView = _binding.cell;
        // Style sizes are in dp and are converted here. The cell root takes only the width and
        // wraps its height, while the image container below gets both, so the image area is width
        // by height pixels.
        int width = StyleUtil.dpToPixel(style.getWidth());
        int height = StyleUtil.dpToPixel(style.getHeight());
        ViewGroup.LayoutParams horizLayoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(horizLayoutParams);


        View imageContainer = _binding.imageContainer;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        imageContainer.setLayoutParams(layoutParams);


        // invalidateAll marks every binding expression dirty, so the new style and layout sizes
        // show on the next rebind.
        _binding.invalidateAll();
    }

    private void updateContent() {
        _binding.setModel(_model);
        _binding.invalidateAll();
    }

}
