/*
 * Type under which the component factory produces selectable list rows bound to a quote position.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.position;

import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.recyclerview.SelectableRecyclerViewItem;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuotePositionItem extends SelectableRecyclerViewItem<QuotePosition> {
}
