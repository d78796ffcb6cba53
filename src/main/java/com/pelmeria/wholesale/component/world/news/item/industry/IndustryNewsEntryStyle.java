/*
 * Supplies the three styles an industry news entry uses: its frame container, its icon image and
 * its title text.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IndustryNewsEntryStyle {

    FrameLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    TextStyle getTitleStyle();
}
