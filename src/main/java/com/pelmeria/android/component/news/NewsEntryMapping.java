/*
 * Chooses the two captions a news cell shows; returning null hides that caption.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.android.model.shop.news.NewsEntry;

public interface NewsEntryMapping {

    String getTextBelowImage(NewsEntry newsEntry);

    String getTextOnImage(NewsEntry newsEntry);

}
