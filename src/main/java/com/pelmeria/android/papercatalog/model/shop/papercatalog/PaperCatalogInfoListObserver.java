package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import java.util.List;

/** Provides methods called by the paper catalog info list when changes occur. */
public interface PaperCatalogInfoListObserver
{
	/**
	 * Called when the paper catalog metadata list has been updated.
	 * 
	 * @param paperCatalogInfoList
	 *            The updated paper catalog metadata list.
	 */
	void onPaperCatalogInfosUpdated(List<PaperCatalogInfo> paperCatalogInfoList);
}
