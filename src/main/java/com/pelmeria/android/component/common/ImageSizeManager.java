package com.pelmeria.android.component.common;

import android.content.Context;
import android.graphics.Point;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * Gives the pixel sizes in which article and department icons and images are requested, derived
 * from the screen density and size.
 */
public class ImageSizeManager {

    /* Icon edge lengths in dip, by icon type: 0 list cell, 1 grid cell */
    private static final int[] ARTICLE_ICON_DIP = { 80, 160 };
    /**
     * The index meanings are the same as in ARTICLE_ICON_DIP.
     */
    private static final int[] DEPARTMENT_ICON_DIP = { 48, 120 };

    private static final int CELL_IMAGE_HEIGHT_DIP = 160;

    public ImageSize getArticleIconSize(Context context, int type) {
        return getSquareSize(context, ARTICLE_ICON_DIP, type);
    }

    public ImageSize getDepartmentIconSize(Context context, int type) {
        return getSquareSize(context, DEPARTMENT_ICON_DIP, type);
    }

    /**
     * Article images are shown full screen, so they are loaded in the size of the display.
     */
    public ImageSize getArticleImageSize(Context context) {
        Point displaySize = new Point();
        DisplayUtil.getDisplaySize(context, displaySize);
        // Both edges are full display pixels, for example 1080 by 1920 on such a screen.
        return new ImageSize(displaySize.x, displaySize.y);
    }

    /**
     * Images of page cells span the display width at a fixed height.
     */
    public ImageSize getCellImageSize(Context context) {
        Point displaySize = new Point();
        DisplayUtil.getDisplaySize(context, displaySize);
        // Only the height scales with density; with a density factor of 2, 160 dip gives 320 px.
        return new ImageSize(displaySize.x, DisplayUtil.dipToPixel(context, CELL_IMAGE_HEIGHT_DIP));
    }

    private ImageSize getSquareSize(Context context, int[] dips, int type) {
        // Unknown types get the list cell size
        int dip = (type >= 0 && type < dips.length) ? dips[type] : dips[0];
        int size = DisplayUtil.dipToPixel(context, dip);
        // Icons are square: both edges use the same pixel size.
        return new ImageSize(size, size);
    }
}
