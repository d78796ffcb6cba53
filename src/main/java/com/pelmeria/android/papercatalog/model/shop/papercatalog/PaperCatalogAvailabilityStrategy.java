package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

import java.io.Serializable;

/**
 * The annotation marks this interface for the component factory; implementations must be
 * Serializable.
 */
@ProductId
public interface PaperCatalogAvailabilityStrategy extends Serializable
{
	/**
	 * Initializes the paper catalog availability strategy.
	 * 
	 * @param context
	 *            The context.
	 */
	public void init(Context context);

	/**
	 * Checks if a paper catalog is available to the user.
	 * 
	 * @param paperCatalogInfo
	 *            The metadata of the paper catalog to check.
	 * @return true if the paper catalog is available; otherwise, false.
	 */
	boolean isPaperCatalogAvailable(PaperCatalogInfo paperCatalogInfo);

	/** Called when an unavailable paper catalog was clicked. */
	void unavailablePaperCatalogClicked();
}
