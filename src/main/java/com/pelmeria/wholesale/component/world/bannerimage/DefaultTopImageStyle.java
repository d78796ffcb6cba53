package com.pelmeria.wholesale.component.world.bannerimage;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.DefaultImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Sets up the banner image style: full width, a height that depends on the device factor,
 * center-crop scaling, and the carousel background color.
 */
@Product(path = "commerce/wholesale", productId = TopImageStyle.class)
public class DefaultTopImageStyle extends DefaultImageStyle implements TopImageStyle,ComponentAssembly {

    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {
        // The base assemble runs first, so the values set below replace whatever defaults it
        // applies.
        super.assemble(componentFactory, assemblyContext);
        float height;
        float width;
        final float factor = StyleUtil.getFactor(320, 768);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The 320/768 factor, together with 172 and 268 as the two height values, decides the
        // height. Only the height changes with the device.
        height = StyleUtil.calculateProductForDevice(factor,172F,268F);
        setWidth (width);
        setHeight(height);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundColor(AppTheme.getCarouselColor());


    }
}
