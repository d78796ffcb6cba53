/*
 * Trackable event that requests the quote list. It carries only a tracking context, which stays
 * null with the no-argument constructor until setTrackContext supplies one.
 */
package com.pelmeria.sonepar.de.shop.event.quotes;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenQuoteListEvent implements TrackableEvent
{
    private TrackContext _trackContext;

    public OpenQuoteListEvent()
    {
    }

    public OpenQuoteListEvent(TrackContext trackContext)
    {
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
}
