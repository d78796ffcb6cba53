/*
 * Drives the paper catalog feature through the launched app's own views. The first test grants the
 * catalog permission, taps from the home through the catalog selection into a catalog's contents,
 * and opens a chapter's page. It then bookmarks that page, turns it with a touch dispatched at the
 * page's edge, finds the bookmark in the contents' bookmark list and waits for the search index.
 * The second test overwrites the catalog's archive before opening it and expects the app to stay
 * on the selection screen. The private helpers walk the view tree depth first, so the first
 * matching view wins.
 */
package com.pelmeria.android.papercatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.App;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.CatalogJobsTest;
import com.pelmeria.android.component.basket.BasketJobTest;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.PaperCatalogView;
import com.pelmeria.android.papercatalog.component.PaperCatalogViewController;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkAdapter;
import com.pelmeria.android.papercatalog.component.contents.PaperCatalogContentsViewController;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.service.sync.SyncJobTest;
import com.pelmeria.host.AppHost;
import com.pelmeria.ifxshop.R;
import com.pelmeria.wholesale.component.catalog.CatalogSelectionViewController;
import com.pelmeria.wholesale.model.authorization.WHPermission;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's Catalogs link lists the shop's paper catalogs; a tapped one opens to its contents,
 * a chapter of the contents opens its page, which is bookmarked and turned by a tap at its edge, the
 * contents' button shows the bookmarks, and pages are found by their text.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperCatalogJobTest {

    @Test
    public void catalogOpensToItsContentsAndPagesAndIsSearched() throws Exception {
        Activity main = AppHost.launch();
        // a user whose role lets him view the paper catalogs
        App.getInstance().getCurrentUser().getRole().addPermission(WHPermission.VIEW_CATALOG);
        // Reads the catalog tab's navigation stack by reflection, so each step below can check
        // which view controller is on top after a tap.
        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        // the home's Catalogs link opens the catalog selection, whose Catalogs tab lists the catalogs
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Catalogs");
        // The current controller's string is the assertion message, so a failure names the screen
        // that navigation actually reached.
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof CatalogSelectionViewController);
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Catalogs");
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Hauptkatalog Elektro");
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogContentsViewController);
        // The book model and the PDF core are checked separately, so the page count of the catalog
        // model and that of the opened document must agree, at four.
        Book book = PaperCatalogManager.getInstance().getBook();
        assertEquals(4, book.getPageCount());
        assertEquals(4, PaperCatalogManager.getInstance().getPdfCore().countPages());

        // the contents list the catalog's chapters; a tapped one opens its page
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Leuchten");
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof PaperCatalogViewController);
        PaperCatalogView pages = SyncJobTest.find(catalog.getCurrentViewController().getView(), PaperCatalogView.class);
        // Page indexes are zero-based, so the chapter opens on the third of the four pages; the
        // bookmark and the search result below use the same index 2.
        assertEquals(2, pages.getCurrentItem());
        // the shown page is bookmarked under the name given in the dialog
        View page = catalog.getCurrentViewController().getView();
        // Finds the first visible view with the bookmark id on the page screen; a hidden one with
        // that id is skipped because isShown also requires every ancestor to be visible.
        ImageView bookmark = shownBookmark(page);
        BasketJobTest.touch(bookmark);
        // The touch opens the naming dialog; getLatestAlertDialog returns the most recently
        // created one, so no other dialog may open between the touch and this line.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Leuchten");
        // The neutral button confirms the typed name here; the two assertions then tie page index
        // 2 to the name "Leuchten".
        BasketJobTest.touch(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(book.isPageBookmarked(2));
        assertEquals("Leuchten", book.getBookmarkForPageIndex(2).getName());

        // a tap at the page's right edge on screen turns the page
        assertTrue(pages.getWidth() + "x" + pages.getHeight(), pages.isShown() && pages.getHeight() > 0);
        // getLocationInWindow fills at[0] and at[1] with the pager's left and top offsets in the
        // window.
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        // The point is 10 px inside the right edge, at half the height: a pager at (0, 100) sized
        // 480x700 is tapped at (470, 450).
        tapAt(main, at[0] + pages.getWidth() - 10, at[1] + pages.getHeight() / 2);
        // The tap at the right edge moves the pager from index 2 to index 3, the last of the four
        // pages.
        assertEquals(3, pages.getCurrentItem());

        // back on the contents, the bookmarks button shows the bookmarks
        main.onBackPressed();
        // Lets the back navigation finish before the contents screen's views are searched.
        AppHost.settle();
        // The contents screen's bookmarks button has the same bookmark id as the page's toggle, so
        // the same helper finds it once the page screen has been left.
        View bookmarksButton = shownBookmark(main.getWindow().getDecorView());
        // A non-zero size shows that the button was laid out and can take the touch that follows.
        assertTrue(String.valueOf(bookmarksButton), bookmarksButton != null && bookmarksButton.getWidth() > 0
                && bookmarksButton.getHeight() > 0);
        BasketJobTest.touch(bookmarksButton);
        ViewPager lists = SyncJobTest.find(catalog.getCurrentViewController().getView(), ViewPager.class);
        // The bookmarks button switches the contents' pager to its second page, index 1, which
        // holds the bookmark list.
        assertEquals(1, lists.getCurrentItem());
        // Picks the list whose adapter is a BookmarkAdapter, not just any list inside the pager.
        ListView bookmarks = bookmarkList(lists);
        List<String> texts = new ArrayList<String>();
        AppHost.collectShownTexts(bookmarks, texts);
        assertTrue(texts.toString(), texts.contains("Leuchten"));

        // The search index is built in the background. Each settle idles the looper 21 times and
        // sleeps 20 times 50 ms, so up to 20 settles wait about 20 seconds, and the wait stops as
        // soon as the index is available.
        for (int i = 0; i < 20 && !book.getPaperCatalogSearchIndex().isSearchIndexAvailable(); i++) {
            AppHost.settle();
        }
        // search returns page indexes; "Leuchten" is expected on index 2 alone, the chapter page
        // bookmarked above.
        assertEquals(Arrays.asList(2), book.getPaperCatalogSearchIndex().search("Leuchten"));
    }

    @Test
    public void aCatalogWhoseArchiveCantBeReadStaysClosedAndSaysSo() throws Exception {
        Activity main = AppHost.launch();
        App.getInstance().getCurrentUser().getRole().addPermission(WHPermission.VIEW_CATALOG);
        NavigationController catalog = SyncJobTest.navController(main, "catalog");
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Catalogs");
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Catalogs");
        // the downloaded archive is damaged
        FileOutputStream archive = new FileOutputStream(PaperCatalog.loadSynchronously(1).getPath());
        archive.write("no zip".getBytes());
        archive.close();
        CatalogJobsTest.tap(main.getWindow().getDecorView(), "Hauptkatalog Elektro");
        // On the failed load, navigation stays on the selection screen instead of moving to the
        // contents.
        assertTrue(String.valueOf(catalog.getCurrentViewController()),
                catalog.getCurrentViewController() instanceof CatalogSelectionViewController);
        // The failure is reported as a toast carrying the pdf_load_error string.
        assertEquals(main.getString(R.string.pdf_load_error), ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap at a point of the window. */
    private static void tapAt(Activity activity, float x, float y) {
        // Both events share the same down time; the up event is stamped 50 ms later. Dispatching
        // through the activity routes them by window coordinates to whatever view lies at that
        // point.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, such as the pager's page change, before the caller checks
        // the result.
        AppHost.settle();
    }

    /**
     * Depth-first search for a visible ImageView with the bookmark id; the view itself is tested
     * before its children, the first hit is returned, and null is returned when there is none.
     */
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

    /**
     * Depth-first search for the first ListView backed by a BookmarkAdapter; returns null when the
     * tree holds none.
     */
    private static ListView bookmarkList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof BookmarkAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = bookmarkList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
