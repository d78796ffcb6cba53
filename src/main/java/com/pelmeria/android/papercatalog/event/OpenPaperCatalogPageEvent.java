package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/** Event raised when a paper catalog page should be opened within the app. */
public class OpenPaperCatalogPageEvent implements Event
{
    /**
     * The fields may be null and are not checked, so handlers must cope with missing models.
     */
    private PaperCatalogInfo _paperCatalogInfo;
    private PaperCatalog _paperCatalog;
    private int _pageIndex;

    /**
     * Creates a new event with details of the page to open.
     * 
     * @param paperCatalogInfo
     *            The paper catalog metadata.
     * @param paperCatalog
     *            The paper catalog.
     * @param pageIndex
     *            The index of the page to open.
     */
    public OpenPaperCatalogPageEvent(
        PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog, int pageIndex)
    {
        _paperCatalogInfo = paperCatalogInfo;
        // The catalog and info are not cross-checked, so they may refer to different catalogs.
        _paperCatalog = paperCatalog;
        _pageIndex = pageIndex;
    }

    @Override
    public String toString()
    {
        // Includes the models' own toString output, which can be long for loaded models.
        return "OpenPaperCatalogPageEvent [_paperCatalogInfo=" + _paperCatalogInfo + ", _paperCatalog=" + _paperCatalog
            + ", _pageIndex=" + _pageIndex + "]";
    }

    /**
     * Gets the index of the page to open.
     * 
     * @return The page index.
     */
    public int getPageIndex()
    {
        return _pageIndex;
    }

    /**
     * Gets the paper catalog containing the page to open.
     * 
     * @return The paper catalog.
     */
    public PaperCatalog getPaperCatalog()
    {
        return _paperCatalog;
    }

    /**
     * Gets the metadata of the paper catalog containing the page to open.
     * 
     * @return The paper catalog metadata.
     */
    public PaperCatalogInfo getPaperCatalogInfo()
    {
        return _paperCatalogInfo;
    }

    /**
     * Sets the index of the page to open.
     * 
     * @param pageIndex
     *            The page index.
     */
    public void setPageIndex(int pageIndex)
    {
        // Like the other setters, this mutates an event that several handlers may share.
        _pageIndex = pageIndex;
    }

    /**
     * Sets the paper catalog containing the page to open.
     * 
     * @param paperCatalog
     *            The paper catalog.
     */
    public void setPaperCatalog(PaperCatalog paperCatalog)
    {
        _paperCatalog = paperCatalog;
    }

    /**
     * Sets the metadata of the paper catalog containing the page to open.
     * 
     * @param paperCatalogInfo
     *            The paper catalog metadata.
     */
    public void setPaperCatalogInfo(PaperCatalogInfo paperCatalogInfo)
    {
        _paperCatalogInfo = paperCatalogInfo;
    }

}
