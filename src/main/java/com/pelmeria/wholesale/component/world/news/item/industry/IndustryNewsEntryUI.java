/*
 * Renders one industry news entry as a styled root view whose icon and title are set separately.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface IndustryNewsEntryUI extends ComponentUI {

    void applyStyle(IndustryNewsEntryStyle newsEntryStyle);

    void setIconId(int iconId);

    void setTitle(String title);

}
