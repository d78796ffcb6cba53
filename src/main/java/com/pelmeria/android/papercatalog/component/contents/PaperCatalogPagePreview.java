/*
 * Grid cell that draws one PDF page through a PdfPageView of fixed cell size, overlaid with a
 * page-name label and a bookmark icon. It observes the book's bookmark list and keeps the latest
 * non-null one. Label and icon are recomputed whenever the list, the page or the name mode
 * changes, so setPage must be called before the overlays refer to the right page.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageView;

/**
 * Grid item view for catalog preview.
 */
public class PaperCatalogPagePreview
		extends RelativeLayout
		implements CatalogBookmarkListObserver {

	private Book _book;
	private int _pageIndex;
	private PdfPageView _pdfPageView;
	private ImageView _bookmarkView;
	private TextView _pageNameView;
	private boolean _showBookmarkName;
	/**
	 * While this is null, no page is treated as bookmarked.
	 */
	private CatalogBookmarkList _catalogBookmarkList;

	private final PaperCatalogManager _app = PaperCatalogManager.getInstance();

	public PaperCatalogPagePreview(Context c, Book book, PdfCore pdfCore, Point viewSize) {
		super(c);
		_book = book;
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.paper_catalog_preview_view, this);

		ViewGroup frame = (ViewGroup)rootView.findViewById(R.id.frame);
		_pageNameView = (TextView)findViewById(R.id.text);
		_bookmarkView = (ImageView)findViewById(R.id.bookmarked_icon);
		_pdfPageView = new PdfPageView(c, pdfCore);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(viewSize.x, viewSize.y);
		// Inserted at index 0 so the page render sits beneath the label and icon from the layout.
		frame.addView(_pdfPageView, 0, p);

		ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(viewSize.x, viewSize.y);
		setLayoutParams(lp);

		_pageNameView.bringToFront();
		_bookmarkView.bringToFront();
		_book.addCatalogBookmarkListObserver(this, true);
	}

	@Override public void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList) {
		if (null != catalogBookmarkList) {
			// A null update keeps the previous list rather than clearing it, yet the overlays are
			// still refreshed.
			_catalogBookmarkList = catalogBookmarkList;
		}
		updateSubviews();
	}

	public void clear() {
	}

	public void setPage(int pageIndex, PointF pageSize) {
		_pageIndex = pageIndex;
		_pdfPageView.setPageIndex(_pageIndex);
		updateSubviews();
	}

	public void setShowBookmarkName(boolean showBookmarkName) {
		_showBookmarkName = showBookmarkName;
		updateSubviews();
	}

	private void updateSubviews() {
		Bookmark bookmark = null;
		if (null != _catalogBookmarkList) {
			bookmark = _catalogBookmarkList.getBookmark(_pageIndex);
		}

		// Set page name label text.
		String pageText;
		// With names on, a bookmark's name is shown. A bookmark with an empty name shows the page
		// number through R.string.page_f instead. In every other case the raw page number is
		// shown.
		if (_showBookmarkName && bookmark != null) {
			pageText = bookmark.getName();
			if (pageText == null || pageText.length() == 0) {
				pageText = _book.getPageNumberForIndex(_pageIndex);
				pageText = getContext().getString(R.string.page_f, pageText);
			}
		} else {
			pageText = _book.getPageNumberForIndex(_pageIndex);
		}
		_pageNameView.setText(pageText);
		// The label is hidden when the book gives no page-number text for the index.
		_pageNameView.setVisibility(pageText != null && pageText.length() > 0 ? View.VISIBLE : View.GONE);
		_pageNameView.bringToFront();

		// Show/hide bookmark icon.
		_bookmarkView.setVisibility(bookmark != null ? View.VISIBLE : View.GONE);
		_bookmarkView.bringToFront();

		_pdfPageView.invalidate();
		_pageNameView.invalidate();
		_bookmarkView.invalidate();
		requestLayout();
    }

}
