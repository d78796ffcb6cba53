package com.pelmeria.android.papercatalog.model.shop.papercatalog;

/** Provides methods to be called by the paper catalog model when changes occur. */
public interface PaperCatalogObserver
{
	/**
	 * Called whenever the paper catalog resources download progress changes.
	 * 
	 * @param progress
	 *            The progress of the download.
	 * @param loadedBytes
	 *            The number of bytes loaded.
	 * @param totalBytes
	 *            The total number of bytes.
	 */
	void onPaperCatalogProgressChanged(float progress, int loadedBytes, int totalBytes);

	/**
	 * Called when a paper catalog has been updated.
	 * 
	 * @param paperCatalog
	 *            The instance that has been updated.
	 */
	void onPaperCatalogUpdated(PaperCatalog paperCatalog);

	/**
	 * Called if a requested paper catalog was unavailable.
	 * 
	 * @param paperCatalogId
	 *            The id of the unavailable paper catalog.
	 * @param state
	 *            The state of the paper catalog model.
	 * @param error
	 *            The error relating to the unavailability.
	 */
	void onPaperCatalogUnavailable(int paperCatalogId, int state, int error);
}
