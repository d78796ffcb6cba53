/*
 * Bundles three sub-styles for an image tile: a vertical container, the icon and the title text.
 * assemble creates each one through the factory and then overrides selected properties, so the
 * tile's look is the factory defaults plus these settings. The setters replace a whole sub-style.
 * The getters return the stored objects, so changes made to them through a getter alter this
 * style.
 */
package com.pelmeria.android.ui.tiles.ImageTile;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ImageTileStyle.class)
public class DefaultImageTileStyle implements ImageTileStyle, ComponentAssembly {
    private LinearLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _titleStyle;

    /*
        Assembly
     */

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setGravity(Gravity.CENTER_HORIZONTAL);

        _iconStyle = factory.create(ImageStyle.class);
        // Width and height both use the StyleUtil.getValueForDevice(100, 162) result, which keeps
        // the icon square.
        _iconStyle.setWidth(StyleUtil.getValueForDevice(100, 162));
        _iconStyle.setHeight(StyleUtil.getValueForDevice(100, 162));
        _iconStyle.setLayoutGravity(Gravity.CENTER);
        _iconStyle.setScaleType(ImageView.ScaleType.FIT_CENTER);

        _titleStyle = factory.create(TextStyle.class);
        // setWidth comes from the Style supertype of TextStyle; MATCH_PARENT with CENTER gravity
        // centres the title across the full tile width.
        _titleStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _titleStyle.setGravity(Gravity.CENTER);
        _titleStyle.setTextColor(AppTheme.getDepartmentsContrastColor());
        _titleStyle.setTextSize(StyleUtil.getValueForDevice(14, 16));
        // With min and max both 2, every title requests exactly two lines whether its text is
        // short or long.
        _titleStyle.setMinLines(2);
        _titleStyle.setMaxLines(2);
    }

    /*
        Interface Implementation
     */

    public void setContainerStyle(LinearLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }
    public void setIconStyle(ImageStyle iconStyle) {
        _iconStyle = iconStyle;
    }
    public void setTitleStyle(TextStyle titleStyle) {
        _titleStyle = titleStyle;
    }
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }
}
