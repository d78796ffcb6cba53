/*
 * The product id the quote list controller is registered under, plus one key constant.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuoteListViewController {
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";
}
