/*
 * A quote list row bound to a QuoteItemModel that a QuoteItemStyle can restyle.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;

public interface QuoteItem extends RecyclerViewItem<QuoteItemModel> {
    void applyStyle(QuoteItemStyle style);
}
