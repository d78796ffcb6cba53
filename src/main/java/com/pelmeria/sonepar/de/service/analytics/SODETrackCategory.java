/*
 * Adds quote-related analytics track categories, each carrying a fixed numeric id from 1000 to
 * 1002 returned by id().
 */
package com.pelmeria.sonepar.de.service.analytics;

import com.pelmeria.android.service.analytics.TrackCategory;

public enum SODETrackCategory implements TrackCategory
{
    Quote(1000),
    QuoteEdit(1001),
    Quotes(1002);

    private SODETrackCategory(int id)
    {
        _id = id;
    }

    @Override
    public int id()
    {
        return _id;
    }

    private int _id;
}
