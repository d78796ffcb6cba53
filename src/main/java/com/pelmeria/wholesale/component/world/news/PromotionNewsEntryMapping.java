/*
 * Maps a promotion news entry to display text: the label goes on the image and the title goes
 * below it.
 */
package com.pelmeria.wholesale.component.world.news;

import com.pelmeria.android.component.news.NewsEntryMapping;
import com.pelmeria.android.model.shop.news.NewsEntry;

public class PromotionNewsEntryMapping implements NewsEntryMapping {

    @Override
    public String getTextBelowImage(NewsEntry newsEntry) {
        return newsEntry.getTitle();
    }

    @Override
    public String getTextOnImage(NewsEntry newsEntry) {
        return newsEntry.getLabel();
    }
}
