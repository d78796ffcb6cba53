package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.PaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoList;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: a paper catalog of the shop opens to its contents and to a page, and its pages are
 * found by their text.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperCatalogJobTest {

    @Test
    public void catalogOpensToItsContentsAndPagesAndIsSearched() throws Exception {
        Activity main = AppHost.launch();
        PaperCatalogInfo info = new PaperCatalogInfoList().getPaperCatalogInfos().get(0);
        assertEquals("Hauptkatalog Elektro", info.getName());
        PaperCatalog paperCatalog = PaperCatalog.loadSynchronously(info.getPaperCatalogInfoId());

        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        catalog.getCurrentViewController().handleEvent(new OpenPaperCatalogEvent(info, paperCatalog));
        AppHost.settle();
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogContentsViewController);
        Book book = PaperCatalogManager.getInstance().getBook();
        assertEquals(4, book.getPageCount());
        assertEquals(4, PaperCatalogManager.getInstance().getPdfCore().countPages());

        catalog.getCurrentViewController().handleEvent(new OpenPaperCatalogPageEvent(info, paperCatalog, 2));
        AppHost.settle();
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogViewController);
        for (int i = 0; i < 20 && !book.getPaperCatalogSearchIndex().isSearchIndexAvailable(); i++) {
            AppHost.settle();
        }
        assertEquals(Arrays.asList(2), book.getPaperCatalogSearchIndex().search("Leuchten"));
    }
}
