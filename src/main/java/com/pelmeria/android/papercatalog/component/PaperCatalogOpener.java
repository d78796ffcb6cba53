/*
 * Callback through which a catalog cell asks its host to open a catalog.
 */
package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

public interface PaperCatalogOpener 
{
public void openBook(int position, PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog);
}
