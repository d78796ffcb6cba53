/*
 * Combines a remotely loaded icon and a fixed magnifier drawable in one frame container. assemble
 * creates the container, an icon controller and an image UI for the magnifier, adds the icon's
 * component and then the magnifier as children, and applies a style obtained from the factory. The
 * style is kept by reference. setMagnifierVisible edits that same object and reapplies all three
 * parts, so it depends on assemble or applyStyle having stored a style first.
 */
package com.pelmeria.android.ui.image.magnifier;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default, minimal component to display an icon with a magnifier overlay.
 */
@Product(path = "commerce", productId = IconWithMagnifierUI.class)
public class DefaultIconWithMagnifierUI implements IconWithMagnifierUI, ComponentAssembly {

    private FrameLayoutUI _container;
    private IconController _iconController;
    private ImageUI _magnifier;
    private IconWithMagnifierStyle _style;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _container = factory.create(FrameLayoutUI.class);
        _iconController = factory.create(IconController.class);

        _magnifier = factory.create(ImageUI.class);
        _magnifier.setImageResourceId(R.drawable.magnifier);

        // The icon is added before the magnifier, so in a frame layout, where later children draw
        // on top, the magnifier overlays the icon.
        _container.addChild(_iconController.getIcon());
        _container.addChild(_magnifier);

        IconWithMagnifierStyle style = factory.create(IconWithMagnifierStyle.class);
        applyStyle(style);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setIconId(int imageId) {
        _iconController.setIconId(imageId);
    }

    @Override
    public void setMagnifierVisible(boolean isMagnifierVisible) {
        // GONE rather than INVISIBLE, so a hidden magnifier takes no space in the container.
        int visibility = isMagnifierVisible ? View.VISIBLE : View.GONE;
        // This changes the stored style instance itself, so any other holder of the same style
        // object sees the new visibility too.
        _style.getMagnifierStyle().setVisibility(visibility);
        applyStyle(_style);
    }

    @Override
    public void applyStyle( IconWithMagnifierStyle style) {
        // No need to do a deep copy
        _style = style;
        _container.applyStyle(style.getContainerStyle());
        // TODO: Allow for custom default placeholders
        _iconController.applyStyle(style.getIconStyle());
        _magnifier.applyStyle(style.getMagnifierStyle());
    }
}
