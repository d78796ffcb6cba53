/*
 * Contract for a component that shows one news group as a horizontal list: callers choose the
 * group id, the item class for entries and the list style, then embed the UI from getNews.
 */
package com.pelmeria.wholesale.component.world.news;

import com.pelmeria.android.event.EventSender;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface HorizontalNewsGroupController extends EventSender {
    void applyStyle(HorizontalListStyle listStyle);

    ComponentUI getNews();

    void setItemClass(Class<? extends Item> newsEntryItemClass);

    void setNewsGroupId(int newsGroupId);
}
