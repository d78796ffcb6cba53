/*
 * Product id for a recycler item bound to a news entry id model.
 */
package com.pelmeria.wholesale.component.world.news.item.promotion;

import com.pelmeria.android.ui.recycler.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.component.world.news.item.NewsEntryIdModel;

@ProductId
public interface PromotionNewsEntryItem extends Item<NewsEntryIdModel> {
}
