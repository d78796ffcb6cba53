/*
 * Builds a plain spacer row for the list: a full-width frame 30 tall with the section background
 * colour. It binds no data.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.separator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/wholesale/de/shop", productId = SeparatorItem.class)
public class DefaultSeparatorItem implements SeparatorItem, ComponentAssembly {
    @Inject
    private Context _context;
    private FrameLayoutUI _frameLayoutUI;

    @Override
    public ComponentUI getView() {
        return _frameLayoutUI;
    }

    /**
     * The item type is Void, so there is nothing to bind and the view stays as assemble styled it.
     */
    @Override
    public void setViewModel(Void item) {
        // nothing to do
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // The frame and its style both come from the factory. The style takes effect only through
        // applyStyle at the end, after width, height and background are set.
        _frameLayoutUI = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle frameLayoutStyle = factory.create(FrameLayoutStyle.class);
        frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutStyle.setHeight(30);
        frameLayoutStyle.setBackgroundResourceId(R.color.list_item_section_background);
        _frameLayoutUI.applyStyle(frameLayoutStyle);
    }
}
