/*
 * Product contract for the list item that shows one industry news entry, driven by an id model.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

@ProductId
public interface IndustryNewsEntryItem extends Item<NewsEntryIdModel> {
}
