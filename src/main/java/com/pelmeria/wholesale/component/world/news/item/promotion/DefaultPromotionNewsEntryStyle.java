/*
 * Adjusts the image tile style for promotion news entries. After the parent setup it makes the
 * icon a square of one of two device-dependent sizes, with rounded corners, center-crop scaling
 * and a foreground drawable. It also start-aligns the title in the theme's contrast color.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.tiles.ImageTile.DefaultImageTileStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = PromotionNewsEntryStyle.class)
public class DefaultPromotionNewsEntryStyle extends DefaultImageTileStyle
        implements PromotionNewsEntryStyle {

    @Inject
    private Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory
            , @NonNull AssemblyContext assemblyContext) {

        // The parent setup runs first, so the icon and title settings below are applied on top of
        // it.
        super.assemble(componentFactory, assemblyContext);

        // StyleUtil.getValueForDevice picks either 100 or 116 here, and the same value becomes
        // both the width and the height.
        float size = StyleUtil.getValueForDevice(100, 116);

        ImageStyle iconStyle = getIconStyle();
        iconStyle.setWidth(size);
        iconStyle.setHeight(size);
        iconStyle.setCornerRadius(5.0F);
        iconStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Drawable foregroundDrawable = ContextCompat.getDrawable(_context, R.drawable.news_entry_bg);
        iconStyle.setForegroundDrawable(foregroundDrawable);

        TextStyle titleStyle = getTitleStyle();
        titleStyle.setGravity(Gravity.START);
        titleStyle.setTextColor(AppTheme.getFastAccessContrastColor());
    }
}
