/*
 * Builds the default look for the icon-with-magnifier component: assemble asks the component
 * factory for one frame style and two image styles and fills them with fixed values, and the
 * getters and setters then expose or replace those three objects. Getters return null until
 * assemble has run. A setter swaps the whole object rather than merging values, so anything set
 * before assemble is overwritten by it.
 */
package com.pelmeria.android.ui.image.magnifier;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Assembly of styles for use with the DefaultIconWithMagnifierUI UI component.
 */
@Product(path = "commerce", productId = IconWithMagnifierStyle.class)
public class DefaultIconWithMagnifierStyle implements IconWithMagnifierStyle, ComponentAssembly {

    private FrameLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private ImageStyle _magnifierStyle;

    /**
     * The magnifier uses Gravity.RIGHT rather than END, which is what the lint suppression covers,
     * so it stays on the right edge even in right-to-left layouts.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void assemble(@NonNull ComponentFactory factory,
                         @NonNull AssemblyContext assemblyContext) {

        _containerStyle = factory.create(FrameLayoutStyle.class);
        _containerStyle.setLayoutGravity(Gravity.CENTER);

        // The icon is a fixed 80 by 80 box, and CENTER_INSIDE shrinks larger images to fit but
        // never enlarges smaller ones.
        _iconStyle = factory.create(ImageStyle.class);
        _iconStyle.setWidth(80);
        _iconStyle.setHeight(80);
        _iconStyle.setLayoutGravity(Gravity.CENTER);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The magnifier sits in the bottom-right corner, inset by 2 from the bottom and right
        // edges, and CENTER scaling shows its drawable unscaled.
        _magnifierStyle = factory.create(ImageStyle.class);
        _magnifierStyle.setLayoutGravity(Gravity.BOTTOM | Gravity.RIGHT);
        _magnifierStyle.setPaddingBottom(2);
        _magnifierStyle.setPaddingRight(2);
        _magnifierStyle.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void setContainerStyle(FrameLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }

    @Override
    public void setIconStyle(ImageStyle iconStyle) {
        _iconStyle = iconStyle;
    }

    @Override
    public void setMagnifierStyle(ImageStyle magnifierStyle) {
        _magnifierStyle = magnifierStyle;
    }

    @Override
    public FrameLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public ImageStyle getMagnifierStyle() {
        return _magnifierStyle;
    }
}
