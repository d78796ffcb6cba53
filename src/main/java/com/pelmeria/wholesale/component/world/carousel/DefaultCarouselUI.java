package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.databinding.CarouselUiBinding;

/**
 * Inflates the carousel layout through data binding and styles it. assemble inflates the binding,
 * creates a CarouselStyle for the injected context and applies it. getRoot returns the padded
 * container and getCarousel the inner list view.
 */
@Product(path = "commerce/wholesale", productId = CarouselUI.class)
public class DefaultCarouselUI implements CarouselUI,ComponentAssembly{

    @Inject
    @NonNull
    private Context _context;

    private CarouselUiBinding _binding;


    @Override
    public View getRoot() {
        return _binding.topNewsContainer;
    }


    @Override
    public View getCarousel() {
        return _binding.topNewsList;
    }

    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {
        final LayoutInflater inflater = LayoutInflater.from(_context);
        _binding = CarouselUiBinding.inflate(inflater);
        CarouselStyle style = componentFactory.create(CarouselStyle.class, _context);
        applyStyle(style);
    }

    @Override
    public void applyStyle(@NonNull final  CarouselStyle style) {
        // The style is bound into the layout first, so binding expressions can read its values.
        // The steps below set the parts handled in code.
        _binding.setStyle(style);
        final View container = _binding.topNewsContainer;
        final int pTop = StyleUtil.dpToPixel(style.getPaddingTop());
        final int pBottom = StyleUtil.dpToPixel(style.getPaddingBottom());

        // Left and right padding are set to 0. Only the top and bottom padding come from the
        // style.
        container.setPadding(0,pTop,0,pBottom);

        View view = _binding.topNewsList;
        // The cast requires the list's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) view.getLayoutParams();


        float dpHeight=style.getImageHeight();
        int pixelHeight= StyleUtil.dpToPixel(dpHeight);
        // Only the height is taken from the style. The width stays as the layout defines it.
        params.height=pixelHeight;
        view.setLayoutParams(params);

        // Forces the binding to re-evaluate all of its expressions so the new style shows up.
        _binding.invalidateAll();
    }
}
