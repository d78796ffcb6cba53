/*
 * Holds the model for one page of its Book and fills it lazily: it loads the page's hotspots from
 * the book archive and creates its thumbnail only when first asked, then keeps both for later
 * calls. The page number and size come from the book.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.PageHotspots;

public class Page {
	private Book _book;
	private int _pageIndex;
	private Hotspot[] _hotspots;
	private Thumbnail _thumbnail;

	public Page(int pageIndex, Book book) {
		_pageIndex = pageIndex;
		_book = book;
	}

	public void cancel() {
		if (_thumbnail != null) {
			_thumbnail.cancel();
		}
	}

	public Hotspot[] getHotspots() {
		if (_hotspots == null) {
			String entryPath = "papercatalog/hotspot/" + _pageIndex + ".ifx";
			PageHotspots pageHotspots = ZipUtil.deserializeZipEntry(_book.getZipFile(), entryPath,
					PageHotspots.class);
			// A null result becomes an empty array, which is also cached, so the entry is read at
			// most once per Page.
			_hotspots = (pageHotspots != null ? pageHotspots.getHotspots() : new Hotspot[0]);

		}

		return _hotspots;
	}

	public int getPageIndex() {
		return _pageIndex;
	}

	public String getPageNumber() {
		return _book.getPageNumberForIndex(_pageIndex);
	}

	public Size getPageSize() {
		return _book.getPageSize();
	}

	public Thumbnail getThumbnail() {
		if (_thumbnail == null) {
			_thumbnail = new Thumbnail(_pageIndex, _book);
		}
		return _thumbnail;
	}
}
