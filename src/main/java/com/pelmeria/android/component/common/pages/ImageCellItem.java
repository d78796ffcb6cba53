/*
 * Shows a page cell's image in a padded, full-width frame sized from ImageSizeManager's cell image
 * size.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.common.widget.ImageResourceView;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.ImageCell;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class ImageCellItem extends ActionListItem {

    protected ImageCell _cell;

    public ImageCellItem(Context context, EventHandler eventHandler, ImageCell cell)
    {
        super(context, eventHandler, cell.getAction());

        _cell = cell;
    }

    /**
     * Builds a new image view and frame on every call; the row contains no arrow view.
     */
    @Override
    public View getView() {
        int resId = _cell.getImageId();
        ImageSizeManager sizeManager = new ImageSizeManager();
        ImageSize size = sizeManager.getCellImageSize(_context);
        ImageResourceView imageView = new ImageResourceView(_context);

        int margin = DisplayUtil.dipToPixel(_context, 10);
        // Height is the image height plus the margin on both sides: if 10 dip converts to 20 px
        // and the image is 100 px high, the row is 140 px tall; the width fills the parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size.height + 2*margin);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(margin, margin, margin, margin);
        imageView.loadImage(resId, size);

        FrameLayout frameLayout = new FrameLayout(_context);
        frameLayout.addView(imageView);
        frameLayout.setBackgroundResource(R.drawable.menu_item_background);
        return frameLayout;
    }
}
