package com.pelmeria.wholesale.component.catalog.export;

import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Declares the wholesale export dialog as a product id, so DefaultWHArticleExportDialog can be
 * registered for it.
 */
@ProductId
public interface WHArticleExportDialog extends ArticleExportDialog {

    /**
     * Sets if the "show article" menu option links to the paged catalog (default),
     * or if it links back to the catalog assortment instead. This is set to true, if the article export dialog
     * is opened from the paged catalog.
     */
    void setOpenedFromPdfCatalog(boolean isPagedCatalog);

}
