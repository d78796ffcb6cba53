/*
 * Builds an image tile: a linear container that holds an icon component and a text title, styled
 * from one ImageTileStyle. assemble creates the container, then the icon through an IconController
 * wrapped by PreMarshmallowComponentWrapper, then the title. It adds the icon and the title in
 * that order and applies a default style made by the factory. applyStyle passes each sub-style to
 * its part, and the icon style goes to both the controller and the wrapper.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.pelmeria.android.ui.helper.PreMarshmallowComponentWrapper;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ImageTileUI.class)
public class DefaultImageTileUI implements ImageTileUI, ComponentAssembly {
    /**
     * Injected by the factory; createImageComponent passes it to the wrapper, so it must be set
     * before assemble runs.
     */
    @Inject private Context _context;

    private LinearLayoutUI _container;
    private IconController _iconController;
    private TextUI _title;
    private PreMarshmallowComponentWrapper _preMarshmallowComponentWrapper;

    /*
        Interface Implementation
     */

    @Override
    public void setIcon(int icon) {
        _iconController.setIconId(icon);
    }

    @Override public void setTitle(String title) {
        _title.setText(title);
    }
    @Override public void setTitle(@StringRes int title) {
        _title.setText(title);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    /*
        Assembly
     */

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        _container = factory.create(LinearLayoutUI.class);

        // This must run before applyStyle below, because createImageComponent sets _iconController
        // and _preMarshmallowComponentWrapper, and applyStyle uses both.
        ComponentUI imageComponent = createImageComponent(factory);
        _title = factory.create(TextUI.class);
        // The icon is added first and the title second; in a vertical LinearLayout the first child
        // is on top.
        _container.addElement(imageComponent);
        _container.addElement(_title);

        ImageTileStyle style = factory.create(ImageTileStyle.class);
        applyStyle(style);
    }

    @Override
    public void applyStyle(ImageTileStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _title.applyStyle(style.getTitleStyle());

        ImageStyle iconStyle = style.getIconStyle();
        _iconController.applyStyle(iconStyle);
        // The icon style is applied twice: once to the controller's image and once to the wrapper
        // around it, which is the component added to the container.
        _preMarshmallowComponentWrapper.applyStyle(iconStyle);
    }

    /*
        Functions
     */

    private ComponentUI createImageComponent(ComponentFactory factory) {
        _iconController = factory.create(IconController.class);
        _iconController.setPlaceholderId(R.drawable.department_grid_placeholder);
        _preMarshmallowComponentWrapper = new PreMarshmallowComponentWrapper(_context, factory, _iconController.getIcon());
        return _preMarshmallowComponentWrapper.getComponent();
    }
}
