/*
 * Event that carries one quote position whose basket entry is to be edited. The getter returns the
 * position passed to the constructor.
 */
package com.pelmeria.sonepar.de.shop.event.quotes;

import com.pelmeria.android.event.Event;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

public class EditQuoteBasketPositionEvent implements Event
{
    private QuotePosition _quotePosition;

    public EditQuoteBasketPositionEvent(QuotePosition quotePosition)
    {
        _quotePosition = quotePosition;
    }
    
    public QuotePosition getQuotePosition()
    {
        return _quotePosition;
    }
}
