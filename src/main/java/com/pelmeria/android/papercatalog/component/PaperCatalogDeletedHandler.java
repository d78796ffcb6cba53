/*
 * Watches a paper catalog and resets the navigation controller when the catalog becomes
 * unavailable with the deleted state bit set. Progress and update events are ignored.
 */
package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

public class PaperCatalogDeletedHandler implements PaperCatalogObserver
{
    private NavigationController _navController;

    public PaperCatalogDeletedHandler(NavigationController navController)
    {
        _navController = navController;
    }

    @Override
    public void onPaperCatalogProgressChanged(float progress, int loadedBytes, int totalBytes)
    {
        // nop
    }

    /**
     * Tests only bit 4, so states such as 5 or 12 also trigger the reset, whatever the error
     * value.
     */
    @Override
    public void onPaperCatalogUnavailable(int id, int state, int error)
    {
        // state flag 4: the catalog was deleted
        if ((state & 4) != 0)
            _navController.reset();
    }

    @Override
    public void onPaperCatalogUpdated(PaperCatalog paperCatalog)
    {
        // nop
    }
}
