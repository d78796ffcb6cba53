package com.pelmeria.wholesale.component.catalog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.papercatalog.component.PaperCatalogCatalogSelectionViewController;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdfium.PdfiumCore;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

public class PaperCatalogUtil {

    /**
     * Makes the given catalog the manager's current PDF; null input or an already-open catalog
     * leaves the manager unchanged.
     */
    public static void openPaperCatalog(PaperCatalogInfo info, PaperCatalog book) {
        if (null == info || null == book) {
            return;
        }

        PaperCatalogManager instance = PaperCatalogManager.getInstance();
        int paperCatalogId = book.getPaperCatalogId();
        if (instance.getCurrentPaperCatalogId() != paperCatalogId) {
            // The previous catalog's core is destroyed and forgotten before it is replaced, so two
            // cores are never held at once and a failed open leaves no catalog open.
            if (null != instance.getPdfCore()) {
                instance.getPdfCore().destroy();
                instance.setCurrentPdf(0, null, null);
            }

            String paperCatalogDir = book.getPath();
            Book currentBook = new Book(info.getName(), paperCatalogId, paperCatalogDir);
            int numPages = currentBook.getPageCount();

            // If opening fails, the failure is thrown and nothing is stored for the new catalog id.
            PdfCore core = openZip(paperCatalogDir, numPages);
            instance.setCurrentPdf(paperCatalogId, core, currentBook);
        }
    }

    /**
     * Opens the catalog as above; one that can't be opened stays closed and the user is told so.
     * Returns whether the catalog is open.
     */
    public static boolean openPaperCatalog(Context context, PaperCatalogInfo info, PaperCatalog book) {
        try {
            openPaperCatalog(info, book);
            return true;
        } catch (RuntimeException e) {
            Toast.makeText(context, R.string.pdf_load_error, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public static void showPaperCatalogSelection(Context context,
            NavigationController navigationController, int[] paperCatalogIds, int[] pageIndices,
            String articleName) {
        Intent newIntent = new Intent(context, PaperCatalogCatalogSelectionViewController.class);
        newIntent.putExtra("paperCatalogIds", paperCatalogIds);
        newIntent.putExtra("pageIndexes", pageIndices);
        newIntent.putExtra("articleName", articleName);
        // A new strategy is created and initialised for every call and handed over in the intent.
        PaperCatalogAvailabilityStrategy strategy =
                Factory.instance.create(PaperCatalogAvailabilityStrategy.class);
        strategy.init(context);
        newIntent.putExtra("availabilityStrategy", strategy);
        navigationController.addViewController(newIntent);
    }

    public static void showPaperCatalogSelection(Context context,
            NavigationController navigationController, int[] paperCatalogIds) {
        // No page indices or article name: only the list of catalogs is shown.
        showPaperCatalogSelection(context, navigationController, paperCatalogIds, null, null);
    }

    private static PdfCore openZip(String path, int numPages) {
        PdfCore core = null;
        System.out.println("Trying to open " + path);
    	
		try {
			// Each page is a separate PDF inside the catalog directory; %d is filled in with the
			// page number.
			core = new PdfiumCore(numPages, path, "papercatalog/pdf/%d.pdf");
		} catch (Exception e) {
			// Failures are printed and thrown.
			System.out.println(e);
			throw new RuntimeException("Error opening " + path, e);
		}

        return core;
    }


}
