/*
 * Callback that PaperCatalogSearchIndex calls once its loaded index has been set.
 */
package com.pelmeria.android.papercatalog.component.search;

public interface OnSearchIndexAvailableListener 
{
	public void onSearchIndexAvailable();
}
