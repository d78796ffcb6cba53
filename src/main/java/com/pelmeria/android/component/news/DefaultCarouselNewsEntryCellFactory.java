/*
 * Builds news cells from the carousel layout, with an icon size read from dimension resources.
 */
package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.ifxshop.R;

public class DefaultCarouselNewsEntryCellFactory extends NewsEntryCellFactory {

    public DefaultCarouselNewsEntryCellFactory(Context context) {
        super(context, R.layout.news_entry_carousel, getImageSize(context), new CarouselNewsEntryMapping());
    }

    /**
     * Static because it is evaluated inside the super(...) call, where Java allows no use of the
     * instance being constructed.
     */
    protected static ImageSize getImageSize(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.news_entry_carousel_image_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.news_entry_carousel_image_height);
        return new ImageSize(width, height);
    }
}
