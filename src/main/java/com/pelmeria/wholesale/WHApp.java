/*
 * Application class that keeps the currently open PDF catalog as shared state: its id, PdfCore and
 * Book. setCurrentPdf replaces all three together; until it is called the getters return 0 and
 * null.
 */
package com.pelmeria.wholesale;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.PdfCore;

public class WHApp extends App {


    private int _currentPdfCatalogId;
    private PdfCore _pdfCore;
    private Book _book;


    public Book getBook() {
        return _book;
    }


    /**
     * @return id of the current PDF catalog.
     */
    public int getCurrentPdfCatalogId() {
        return _currentPdfCatalogId;
    }

    public PdfCore getPdfCore() {
        return _pdfCore;
    }
    public void setCurrentPdf(int catalogId, PdfCore pdfCore, Book book) {
        _currentPdfCatalogId = catalogId;
        _pdfCore = pdfCore;
        _book = book;
    }
}
