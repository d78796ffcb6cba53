package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Event raised when a paper catalog should be opened within the app. */
public class OpenPaperCatalogEvent implements Event, Serializable
{
	/**
	 * Only the catalog id survives serialization; both models are transient and come back null
	 * after deserialization.
	 */
	private static final long serialVersionUID = 1L;

	// The paper catalog and info is stored in a transient field so that the event can be
	// serialized properly
	private transient PaperCatalog _paperCatalog;
	private transient PaperCatalogInfo _paperCatalogInfo;
	/**
	 * The id is the key used to reload either model lazily, so it must stay in step with whichever
	 * model was set last.
	 */
	private int _paperCatalogId;

	/**
	 * Creates a new event with details of the paper catalog to open.
	 * 
	 * @param paperCatalogInfo
	 *            The paper catalog metadata.
	 * @param paperCatalog
	 *            The paper catalog to open.
	 */
    public OpenPaperCatalogEvent(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog)
    {
        // Each setter overwrites the id, so the catalog's id wins over the info's id when the two
        // differ.
        setPaperCatalogInfo(paperCatalogInfo);
        setPaperCatalog(paperCatalog);
        // Repeats what setPaperCatalog already stored; paperCatalog must be non-null or this
        // constructor throws.
        _paperCatalogId = paperCatalog.getPaperCatalogId();
    }
    
    /**
     * Neither model is held yet; the getters load them synchronously on first access.
     */
    public OpenPaperCatalogEvent(int paperCatalogId)
    {
        _paperCatalogId = paperCatalogId;
    }


    @Override
    public String toString()
    {
        return "OpenPaperCatalogEvent [_paperCatalogId=" + _paperCatalogId + "]";
    }

    /**
     * Gets the paper catalog to open, loading it if it exists on the device; otherwise,
     * returns null.
     * 
     * @return The paper catalog.
     */
    public PaperCatalog getPaperCatalog() {
        if (_paperCatalog == null )
        {
            // Returns null if the catalog is not on the device, and a later call will try loading
            // again.
            _paperCatalog =PaperCatalog.loadSynchronously(_paperCatalogId);
        }
    	return _paperCatalog;
    }

    /**
     * Gets the id of the paper catalog to open.
     * 
     * @return The paper catalog id.
     */
    public int getPaperCatalogId()
    {
        return _paperCatalogId;
    }

    /**
     * Gets the metadata of the paper catalog.
     * 
     * @return The paper catalog metadata.
     */
    public PaperCatalogInfo getPaperCatalogInfo()
    {
        if (_paperCatalogInfo == null)
        {
            // Unlike the catalog getter, this load is not guarded by an existence check.
            _paperCatalogInfo = PaperCatalogInfo.loadSynchronously(_paperCatalogId);
        }
    	return _paperCatalogInfo;
    }

    /**
     * Sets the paper catalog to open.
     * 
     * @param paperCatalog
     *            The paper catalog.
     */
    public void setPaperCatalog(PaperCatalog paperCatalog)
    {
    	// Throws NullPointerException on a null argument, so the field cannot be cleared through
    	// this setter.
    	_paperCatalogId = paperCatalog.getPaperCatalogId();
        this._paperCatalog = paperCatalog;
    }

    /**
     * Sets the metadata of the paper catalog to open.
     * 
     * @param paperCatalogInfo
     *            The paper catalog metadata.
     */
    public void setPaperCatalogInfo(PaperCatalogInfo paperCatalogInfo)
    {
    	// Also re-keys the event, so a later lazy catalog load uses the info's id.
    	_paperCatalogId = paperCatalogInfo.getPaperCatalogInfoId();
        this._paperCatalogInfo = paperCatalogInfo;
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
    	// Default serialization restores only the id; the transient models reload on demand.
    	ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
    	oos.defaultWriteObject();
    }
}
