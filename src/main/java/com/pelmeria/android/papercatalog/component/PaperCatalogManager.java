/*
 * Keeps process-wide state for paper catalogs behind a single instance that is created on first
 * request. It caches one cell model per catalog id, creating each model the first time it is asked
 * for. It also holds the open catalog's id, PDF core and book, which setCurrentPdf sets together
 * and the getters return; before that call they are 0 and null.
 */
package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCellModel;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.PdfCore;

import org.apache.commons.lang.IntHashMap;

public class PaperCatalogManager 
{
// ------ Variable Declarations ------------
private static PaperCatalogManager _instance;
private IntHashMap<PaperCatalogCellModel> _paperCatalogCellModels = new IntHashMap<PaperCatalogCellModel>();
private PdfCore _pdfCore;
private int _currentPaperCatalogId;
private Book _book;
// ------ Property Implementations ------------
// ------ Method Implementations ------------
public static PaperCatalogManager getInstance()
	{
	if (null == _instance)
		_instance = new PaperCatalogManager();
	return _instance;
	}

public void clearCache()
	{
	_paperCatalogCellModels.clear();
	}

public Book getBook()
	{
	return _book;
	}

public int getCurrentPaperCatalogId()
	{
	return _currentPaperCatalogId;
	}

public PaperCatalogCellModel getPdfCellModel(int paperCatalogId)
	{
	// A miss creates and stores the model, so every call for the same id returns the same instance
	// until clearCache empties the map.
	PaperCatalogCellModel cellModel = _paperCatalogCellModels.get(paperCatalogId);
	if (null == cellModel)
		{
		cellModel = new PaperCatalogCellModel(paperCatalogId);
		_paperCatalogCellModels.put(paperCatalogId, cellModel);
		}
	return cellModel;
	}

public PdfCore getPdfCore()
	{
	return _pdfCore;
	}

public void setCurrentPdf(int paperCatalogId, PdfCore pdfCore, Book book)
	{
	_currentPaperCatalogId = paperCatalogId;
	_pdfCore = pdfCore;
	_book = book;
	}
}
