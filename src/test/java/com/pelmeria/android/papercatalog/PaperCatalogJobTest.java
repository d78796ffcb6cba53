package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.App;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.papercatalog.component.PaperCatalogAdapter;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.contents.PaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.event.ShowAllCatalogsEvent;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.wholesale.component.catalog.CatalogSelectionViewController;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 17: the catalog selection lists the shop's paper catalogs; a tapped one opens to its contents,
 * a chapter of the contents opens its page, which is bookmarked, and pages are found by their text.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperCatalogJobTest {

    @Test
    public void catalogOpensToItsContentsAndPagesAndIsSearched() throws Exception {
        Activity main = AppHost.launch();
        // a user whose role lets him view the paper catalogs
        App.getInstance().getUser_2().getRole().addPermission(WHPermission.VIEW_CATALOG);
        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        catalog.getCurrentViewController().handleEvent(new ShowAllCatalogsEvent());
        AppHost.settle();
        ((CatalogSelectionViewController) catalog.getCurrentViewController()).showPdfCatalogs();
        AppHost.settle();
        GridView catalogs = catalogGrid(catalog.getCurrentViewController().getView());
        List<String> texts = new ArrayList<String>();
        View cell = catalogs.getAdapter().getView(0, null, catalogs);
        SyncJobTest.texts(cell, texts);
        assertTrue(texts.toString(), texts.contains("Hauptkatalog Elektro"));

        catalogs.performItemClick(cell, 0, 0);
        AppHost.settle();
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogContentsViewController);
        Book book = PaperCatalogManager.getInstance().getBook();
        assertEquals(4, book.getPageCount());
        assertEquals(4, PaperCatalogManager.getInstance().getPdfCore().countPages());

        // the contents list the catalog's chapters; a tapped one opens its page
        ListView contents = SyncJobTest.find(catalog.getCurrentViewController().getView(), ListView.class);
        View chapter = contents.getAdapter().getView(2, null, contents);
        texts.clear();
        SyncJobTest.texts(chapter, texts);
        assertTrue(texts.toString(), texts.contains("Leuchten"));
        contents.performItemClick(chapter, 2, 2);
        AppHost.settle();
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogViewController);
        // the shown page is bookmarked under the name given in the dialog
        View page = catalog.getCurrentViewController().getView();
        ImageView bookmark = shownBookmark(page);
        bookmark.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Leuchten");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppHost.settle();
        assertTrue(book.isPageBookmarked(2));
        assertEquals("Leuchten", book.getBookmarkForPageIndex(2).getName());

        for (int i = 0; i < 20 && !book.getPaperCatalogSearchIndex().isSearchIndexAvailable(); i++) {
            AppHost.settle();
        }
        assertEquals(Arrays.asList(2), book.getPaperCatalogSearchIndex().search("Leuchten"));
    }

    private static ImageView shownBookmark(View view) {
        if (view instanceof ImageView && view.getId() == R.id.bookmark && view.isShown()) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = shownBookmark(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static GridView catalogGrid(View view) {
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof PaperCatalogAdapter) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = catalogGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
