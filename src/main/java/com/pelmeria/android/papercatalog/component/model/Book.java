/*
 * Opens a catalog archive and reads what is needed up front: the structure with page size and page
 * count, the page-number index and the search index. The open ZipFile stays in this object and is
 * handed to Page and Thumbnail, which read hotspot and thumbnail entries from it later, on demand.
 * Pages are created lazily and cached by index. Bookmark access goes through an observable list
 * loaded by catalog id, and each bookmark method treats a missing list as having no bookmarks and
 * does nothing.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchIndex;
import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.DisplayInfo;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContent;

import java.util.zip.ZipFile;

public class Book {
	private static final boolean LOG_DEBUG = false;

	private String _name;
	private int _id;
	private PaperCatalogStructure _structure;
	private Size _pageSize;
	private PageNumberIndex _pageNumberIndex;
	private SparseArray<Page> _pages;
	private PaperCatalogSearchIndex _paperCatalogSearchIndex;
	private CatalogBookmarkList.Observable _bookmarkListObservable;
	private ZipFile _zipFile;

	public Book(String name, int id, String filePath) {
		_name = name;
		_id = id;
		// Any failure while reading the archive is logged and thrown, so no Book is built without
		// its structure, pages and index.
		try {

			_zipFile = new ZipFile(filePath);

			_structure = ZipUtil.deserializeZipEntry(_zipFile, "papercatalog/PaperCatalogStructure.ifx",
					PaperCatalogStructure.class);
			DisplayInfo displayInfo = _structure.getDisplayInfo();
			_pageSize = new Size(displayInfo.getWidth(), displayInfo.getHeight());

			_pageNumberIndex = new PageNumberIndex(_structure);
			_paperCatalogSearchIndex = new PaperCatalogSearchIndex(_zipFile);
			// This is only a capacity hint; the array starts empty and getPage fills it.
			_pages = new SparseArray<Page>(_structure.getPageCount());

		} catch (Exception e) {
			Log.e("PDF", "Error reading book " + e.getMessage(), e);
			throw new RuntimeException("Error reading book " + filePath, e);
		}
		// This runs after the archive is read and outside the try, so a failure here is not
		// wrapped in the "Error reading book" exception.
		_bookmarkListObservable = CatalogBookmarkList.loadOrCreate(_id);
	}

	public void addCatalogBookmarkListObserver(CatalogBookmarkListObserver observer, boolean callNow) {
		_bookmarkListObservable.addObserver(observer, callNow);
	}

	public Bookmark getBookmarkForPageIndex(int pageIndex) {
		Bookmark bookmark = null;
		CatalogBookmarkList list = _bookmarkListObservable.getModel();
		if (list != null) {
			bookmark = list.getBookmark(pageIndex);
		}
		return bookmark;
	}

	public String getCatalogName() {
		return _name;
	}

	public int getId() {
		return _id;
	}

	/**
	 * Returns null when no page carries that label.
	 */
	public Integer getIndexForPageNumber(String pageNumber) {
		return _pageNumberIndex.getIndexForPageNumber(pageNumber);
	}

	/**
	 * Caching keeps one Page per index, so its lazily loaded hotspots and thumbnail, including any
	 * running thumbnail load, are shared by every caller.
	 */
	public Page getPage(int pageIndex) {
		Page page = _pages.get(pageIndex);
		if (page == null) {
			page = new Page(pageIndex, this);
			_pages.put(pageIndex, page);
		}

		return page;
	}

	public int getPageCount() {
		return _structure.getPageCount();
	}

	public String getPageNumberForIndex(int index) {
		return _pageNumberIndex.getPageNumberForIndex(index);
	}

	public Size getPageSize() {
		return _pageSize;
	}

	public PaperCatalogSearchIndex getPaperCatalogSearchIndex() {
		return _paperCatalogSearchIndex;
	}

	public TableOfContent getTableOfContent() {
		return _structure.getTableOfContent();
	}

	public ZipFile getZipFile() {
		return _zipFile;
	}

	/**
	 * Returns false both when the page has no bookmark and when no bookmark list is loaded.
	 */
	public boolean isPageBookmarked(int pageIndex) {
		boolean isBookmarked = false;
		CatalogBookmarkList list = _bookmarkListObservable.getModel();
		if (list != null) {
			if (list.getBookmark(pageIndex) != null) {
				isBookmarked = true;
			} else {
				isBookmarked = false;
			}
		}
		return isBookmarked;
	}

	public void removeBookmark(int pageIndex) {
		CatalogBookmarkList list = _bookmarkListObservable.getModel();
		if (list != null) {
			list.removeBookmark(pageIndex);
		}
	}

	public void removeCatalogBookmarkListObserver(CatalogBookmarkListObserver observer) {
		_bookmarkListObservable.removeObserver(observer);
	}

	public void saveBookmark(Bookmark bookmark) {
		CatalogBookmarkList list = _bookmarkListObservable.getModel();
		if (list != null) {
			list.saveBookmark(bookmark);
		}
	}
}
