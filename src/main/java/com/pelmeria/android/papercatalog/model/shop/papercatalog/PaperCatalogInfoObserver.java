package com.pelmeria.android.papercatalog.model.shop.papercatalog;

/** Provides methods called when changes occur to a paper catalog info model instance. */
public interface PaperCatalogInfoObserver
{
	/**
	 * Called when the paper catalog info has been updated.
	 * 
	 * @param paperCatalogInfo
	 *            The paper catalog info model instance.
	 */
	void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo);
}
