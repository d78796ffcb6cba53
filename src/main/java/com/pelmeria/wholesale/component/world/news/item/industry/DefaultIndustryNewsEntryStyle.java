/*
 * Builds the fixed style set for an industry news entry: a frame container with a foreground
 * drawable, a centered cropped icon with rounded corners, and a two-line title pinned to the
 * bottom. Each size comes from StyleUtil.getValueForDevice, which picks one of two values per
 * device. The getters return the instances created in assemble, so callers share and can mutate
 * them.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = IndustryNewsEntryStyle.class)
public class DefaultIndustryNewsEntryStyle implements IndustryNewsEntryStyle, ComponentAssembly {

    private FrameLayoutStyle _containerStyle;
    private ImageStyle _iconStyle;
    private TextStyle _titleStyle;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _containerStyle = componentFactory.create(FrameLayoutStyle.class);
        // DefaultIndustryNewsEntryUI also reads this foreground and reuses it as the background of
        // its overlay view below Android M.
        _containerStyle.setForegroundResourceId(R.drawable.news_entry_bg);

        _iconStyle = componentFactory.create(ImageStyle.class);
        // Kept in a local so that the title below gets exactly the icon's width, either 200 or 250
        // depending on the device.
        int width = StyleUtil.getValueForDevice(200, 250);
        _iconStyle.setWidth(width);
        _iconStyle.setHeight(StyleUtil.getValueForDevice(100, 125));
        _iconStyle.setLayoutGravity(Gravity.CENTER);
        _iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        _iconStyle.setCornerRadius(5);

        _titleStyle = componentFactory.create(TextStyle.class);
        _titleStyle.setGravity(Gravity.START);
        // Bottom layout gravity places the title at the bottom of the frame, while the icon stays
        // centered.
        _titleStyle.setLayoutGravity(Gravity.BOTTOM);
        _titleStyle.setWidth(width);
        _titleStyle.setTextColor(AppTheme.getDepartmentsContrastColor());
        _titleStyle.setTextSize(StyleUtil.getValueForDevice(14, 16));
        // Equal min and max line counts reserve exactly two lines, so entries with one-line and
        // longer titles share the same height.
        _titleStyle.setMinLines(2);
        _titleStyle.setMaxLines(2);
        _titleStyle.setBackgroundResourceId(R.drawable.wh_world_news_entry_title_background);
        _titleStyle.setPaddingLeft(5);
        _titleStyle.setPaddingRight(5);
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
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }
}
