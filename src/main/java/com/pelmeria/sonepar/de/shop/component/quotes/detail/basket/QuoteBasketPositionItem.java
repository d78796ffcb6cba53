/*
 * Product identifier for list rows that show one quote position and can send events;
 * DefaultQuoteBasketPositionItem provides it.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.basket;

import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;
import com.pelmeria.sonepar.de.shop.recyclerview.EventSender;
import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuoteBasketPositionItem extends RecyclerViewItem<QuotePosition>, EventSender
{
}
