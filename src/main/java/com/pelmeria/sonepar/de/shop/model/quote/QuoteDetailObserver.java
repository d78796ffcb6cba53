/*
 * Receives a loaded quote detail, or the ident, state and error when the detail is unavailable.
 */
package com.pelmeria.sonepar.de.shop.model.quote;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface QuoteDetailObserver
{
    void onQuoteDetailUpdated(QuoteDetail quoteDetail);

    void onQuoteDetailUnavailable(Ident ident, int state, int error);
}
