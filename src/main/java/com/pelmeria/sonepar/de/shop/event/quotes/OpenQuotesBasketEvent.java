/*
 * Trackable event that opens the quote basket for one quote detail and the positions selected from
 * it. The two-argument constructor delegates with a null tracking context, which setTrackContext
 * can fill in later. The selected list is stored as passed, so the sender and the receivers share
 * the same list instance.
 */
package com.pelmeria.sonepar.de.shop.event.quotes;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.sonepar.de.shop.model.quote.QuoteDetail;
import com.pelmeria.sonepar.de.shop.model.quote.QuotePosition;

import java.util.List;

public class OpenQuotesBasketEvent implements TrackableEvent
{
    private TrackContext _trackContext;

    private List<QuotePosition> _selectedPositions;

    private QuoteDetail _quoteDetail;

    public OpenQuotesBasketEvent(QuoteDetail quoteDetail, List<QuotePosition> selectedPositions)
    {
        // A null tracking context lets callers that have no tracking still build a complete event.
        this(quoteDetail, selectedPositions, null);
    }

    public OpenQuotesBasketEvent(QuoteDetail quoteDetail, List<QuotePosition> selectedPositions, TrackContext trackContext)
    {
        _trackContext = trackContext;
        _selectedPositions = selectedPositions;
        _quoteDetail = quoteDetail;
    }

    @Override
    public TrackContext getTrackContext()
    {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext)
    {
        _trackContext = trackContext;
    }

    public List<QuotePosition> getSelectedPositions()
    {
        return _selectedPositions;
    }

    public QuoteDetail getQuoteDetail()
    {
        return _quoteDetail;
    }
}
