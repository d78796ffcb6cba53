package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;

import java.io.Serializable;

/**
 * Event raised when the user selects to open a particular article, but there are
 * multiple paper catalogs that contain that article.
 */
public class ShowPaperCatalogSelectionEvent implements Event, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The array is held and returned by reference, so changes made by a caller are seen by every
	 * holder of the event.
	 */
	private PaperCatalogReference[] _paperCatalogReferences;
	private String _articleName;

	/**
	 * Create an event with a list of paper catalog references.
	 * 
	 * @param paperCatalogReferences
	 *            The references.
	 * @param articleName
	 *            The name of the article.
	 */
	public ShowPaperCatalogSelectionEvent(PaperCatalogReference[] paperCatalogReferences,
	    String articleName)
	{
		// Stored without a copy or null check; an empty array is accepted even though the event
		// implies several catalogs.
		_paperCatalogReferences = paperCatalogReferences;
		_articleName = articleName;
	}

	/**
	 * Gets the name of the article to show the user.
	 * 
	 * @return the name of the article to show the user.
	 */
	public String getArticleName()
	{
		return _articleName;
	}

	/**
	 * Gets the list of paper catalog references.
	 * 
	 * @return the list of references.
	 */
	public PaperCatalogReference[] getPaperCatalogReferences()
	{
		return _paperCatalogReferences;
	}
}
