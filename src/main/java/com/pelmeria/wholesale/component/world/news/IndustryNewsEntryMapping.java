/*
 * Maps an industry news entry to display text: the label goes on the image, and nothing goes below
 * it because getTextBelowImage returns null.
 */
package com.pelmeria.wholesale.component.world.news;

import com.pelmeria.android.component.news.NewsEntryMapping;
import com.pelmeria.android.model.shop.news.NewsEntry;

public class IndustryNewsEntryMapping implements NewsEntryMapping {

    @Override
    public String getTextBelowImage(NewsEntry newsEntry) {
        return null;
    }

    @Override
    public String getTextOnImage(NewsEntry newsEntry) {
        return newsEntry.getLabel();
    }
}
