/*
 * Receives a loaded quote position icon, or the icon ident, state and error when the icon is
 * unavailable.
 */
package com.pelmeria.sonepar.de.shop.model.quote;

import com.pelmeria.android.ifxcore.identifier.Ident;

public interface QuotePositionIconObserver
{
    void onQuotePositionIconUpdated(QuotePositionIcon model);

    void onQuotePositionIconUnavailable(Ident iconIdent, int state, int error);
}
