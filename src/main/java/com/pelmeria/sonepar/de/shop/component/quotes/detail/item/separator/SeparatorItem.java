/*
 * Type under which the component factory produces data-less separator rows.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.separator;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SeparatorItem extends RecyclerViewItem<Void> {
}
