/*
 * Trackable event that requests the detail view of one quotation, identified by its byte-array
 * ident. The tracking context can be given at construction or set later through setTrackContext.
 */
package com.pelmeria.sonepar.de.shop.event.quotes;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenQuoteDetailEvent implements TrackableEvent
{
    private IdentByteArray _quotationId;
    private TrackContext _trackContext;

    /**
     * Leaves both the quotation id and the tracking context null until they are supplied some
     * other way.
     */
    public OpenQuoteDetailEvent()
    {
    }

    public OpenQuoteDetailEvent(IdentByteArray quotationId)
    {
        _quotationId = quotationId;
    }

    public OpenQuoteDetailEvent(IdentByteArray quotationId, TrackContext trackContext)
    {
        this(quotationId);
        _trackContext = trackContext;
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

    public IdentByteArray getQuotationId()
    {
        return _quotationId;
    }
}
