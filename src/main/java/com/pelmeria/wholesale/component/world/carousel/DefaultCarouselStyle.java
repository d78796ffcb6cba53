package com.pelmeria.wholesale.component.world.carousel;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Holds carousel sizes in dp. assemble derives the image width, image height and top and bottom
 * padding from the device factor, and sets the background color. It then sets spacing to minus a
 * quarter of the image width, so neighbouring images overlap. The setters can change width, height
 * and spacing afterwards, and spacing is not recomputed when the width changes.
 */
@Product(path = "commerce/wholesale", productId = CarouselStyle.class)
public class DefaultCarouselStyle extends StyleBase implements CarouselStyle, ComponentAssembly {

    private float _imageWidth;

    private float _imageHeight;

    private float _spacing;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);
        float factor = StyleUtil.getFactor(320, 768);

        _imageWidth = StyleUtil.calculateProductForDevice(factor, 224F, 392F);
        _imageHeight = StyleUtil.calculateProductForDevice(factor, 128F, 224F);

        // The unary plus has no effect. The padding is written straight into the base class
        // fields.
        _paddingTop = +StyleUtil.calculateProductForDevice(factor, 16F, 22F);
        _paddingBottom = +StyleUtil.calculateProductForDevice(factor, 28F, 22F);

        setBackgroundColor(AppTheme.getCarouselColor());

        // Example: an image width of 224 dp gives a spacing of -56 dp, which pulls each item a
        // quarter of its width under its neighbour.
        _spacing=-0.25F*_imageWidth;
    }

    @Override
    public float getImageHeight() {
        return _imageHeight;
    }

    @Override
    public float getImageWidth() {
        return _imageWidth;
    }

    @Override
    public float getSpacing() {
        return _spacing;
    }

    @Override
    public void setImageHeight(float imageHeight) {
        _imageHeight = imageHeight;
    }

    @Override
    public void setImageWidth(float imageWidth) {
        this._imageWidth = imageWidth;
    }

    @Override
    public void setSpacing(float spacing) {
        _spacing = spacing;
    }

}
