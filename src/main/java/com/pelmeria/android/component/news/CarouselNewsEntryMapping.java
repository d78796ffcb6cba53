/*
 * Maps a news entry to carousel captions: the label goes on the image and nothing goes below it,
 * which makes NewsEntryCell hide the lower text view.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.android.model.shop.news.NewsEntry;

public class CarouselNewsEntryMapping implements NewsEntryMapping {

    @Override
    public String getTextBelowImage(NewsEntry newsEntry) {
        // Not supported in this style
        return null;
    }

    @Override
    public String getTextOnImage(NewsEntry newsEntry) {
        return newsEntry.getLabel();
    }
}
