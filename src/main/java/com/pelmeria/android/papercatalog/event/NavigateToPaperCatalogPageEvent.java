package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;

/** Event raised when the user navigates to a page in the current paper catalog. */
public class NavigateToPaperCatalogPageEvent implements Event
{
    private int _pageIndex;

    /**
     * Initializes a new event.
     * 
     * @param pageIndex
     *            The index of the page to navigate to.
     */
    public NavigateToPaperCatalogPageEvent(int pageIndex)
    {
        // The index is stored as given; no range check against the catalog's page count is made
        // here.
        _pageIndex = pageIndex;
    }

    @Override
    public String toString()
    {
        return "NavigateToPaperCatalogPageEvent [_pageIndex=" + _pageIndex + "]";
    }

    /**
     * Gets the index of the page to navigate to.
     * 
     * @return The page index.
     */
    public int getPageIndex()
    {
        return _pageIndex;
    }

    /**
     * Sets the index of the page to navigate to.
     * 
     * @param pageIndex
     *            The page index.
     */
    public void setPageIndex(int pageIndex)
    {
        // The event is mutable, so a handler changing the index affects any later handler that
        // receives the same instance.
        this._pageIndex = pageIndex;
    }
}
