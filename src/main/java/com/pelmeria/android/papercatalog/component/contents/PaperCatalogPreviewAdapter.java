/*
 * Feeds page previews to a grid, showing either every page of the PDF or only the page indices in
 * an optional filter list, and maps each grid position to a page index. Rendering goes through a
 * CachingPdfCore, so full-page previews can be reused from the resource cache.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

import java.util.List;

/**
 * List adapter for catalog preview.
 */
public class PaperCatalogPreviewAdapter extends BaseAdapter {

	private Context _context;
	private App _app;
	private Book _book;
	private PdfCore _pdfCore;
	private PointF _pageSize;
	/**
	 * Page indices to show, in order; when this is null, position equals page index.
	 */
	private List<Integer> _filter;

	public PaperCatalogPreviewAdapter(Context context, App app, Book book, PdfCore pdfCore) {
		_context = context;
		_app = app;
		_book = book;
		_pdfCore = new CachingPdfCore(pdfCore, app.getCoreService().getResourceManager(), book);
	}

	@Override public int getCount() {
		return (_filter != null) ? _filter.size() : _pdfCore.countPages();
	}

	@Override public Object getItem(int position) {
		return null;
	}

	@Override public long getItemId(int position) {
		return filteredIndex(position);
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {

		if (null == _pageSize) {
			// The size of the first requested page is read once and used for every cell, so all
			// cells share one aspect ratio.
			_pageSize = _pdfCore.getPageSize(position);
		}

		PaperCatalogPagePreview previewEntryView;
		if (null != convertView) {
			previewEntryView = (PaperCatalogPagePreview)convertView;
			previewEntryView.clear();
		} else {
			int width = _context.getResources().getDimensionPixelSize(R.dimen.paperCatalogPreviewColumnWidth);
			// Height keeps the page aspect at the configured column width, e.g. width 200 and page
			// 600x800 give round(266.67) = 267.
			int height = Math.round(width * _pageSize.y / _pageSize.x);
			Point viewSize = new Point(width, height);
			previewEntryView = new PaperCatalogPagePreview(_context, _book, _pdfCore, viewSize);
		}

		previewEntryView.setPage(filteredIndex(position), _pageSize);
		// Bookmark names replace page numbers only in filtered mode.
		previewEntryView.setShowBookmarkName(_filter != null);
		previewEntryView.setTag(filteredIndex(position));

		return previewEntryView;
	}

	/**
	 * Returns the filter position of the first listed page at or after the given page, e.g. filter
	 * [2,5,9] and page 6 give 2. Past the end it gives the last position, an empty filter gives
	 * -1, and without a filter it returns the page index itself.
	 */
	public int getNextFilteredPosition(int unfilteredIndex) {
		int nextFilteredIndex = unfilteredIndex;
		if (null != _filter) {
			for (int i=0; i<_filter.size(); ++i) {
				if (_filter.get(i) >= unfilteredIndex) {
					nextFilteredIndex = i;
					return nextFilteredIndex;
				}
			}

			nextFilteredIndex = _filter.size() - 1;
		}
		return nextFilteredIndex;
	}

	public void setFilter(List<Integer> filter) {
		_filter = filter;
		notifyDataSetChanged();
	}

	public boolean showsFilteredList() {
		return _filter != null;
	}

	private int filteredIndex(int position) {
		return (_filter != null)
				? _filter.get(position)
				: position;
	}

}
