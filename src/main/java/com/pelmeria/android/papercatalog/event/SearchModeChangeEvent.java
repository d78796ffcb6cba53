package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.component.search.SearchMode;

/** Event raised when the search mode changes. */
public class SearchModeChangeEvent implements Event
{
    /**
     * Stored as given and may be null; handlers must not assume a non-null mode.
     */
    private SearchMode _searchMode;

    /**
     * Initializes a new event indicating the search mode that progresses to.
     * 
     * @param searchMode
     *            The search mode that progresses to.
     */
    public SearchModeChangeEvent(SearchMode searchMode)
    {
        // Carries only the new mode; the previous mode is not recorded in the event.
        _searchMode = searchMode;
    }

    /**
     * Gets the search mode that progresses to.
     * 
     * @return The search mode.
     */
    public SearchMode getSearchMode()
    {
        return _searchMode;
    }
}
