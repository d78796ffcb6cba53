/*
 * Renders one catalog page from the PDF core on a white background and lays over it a hotspot
 * overlay built from that page's hotspots and size.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.papercatalog.component.hotspot.HotSpotView;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageView;

public class SinglePageView extends PdfPageView {

	private Book _book;

	private OnHotspotClickedListener _onHotspotClickedListener;

	public SinglePageView(Context context, PdfCore pdfCore, Book book) {
		super(context, pdfCore);
		_book = book;
		setBackgroundColor(Color.WHITE);
	}

	/**
	 * A negative index skips the book lookup and adds no overlay. The listener is handed to the
	 * overlay when the overlay is built, so set it before the page index, because a later change
	 * does not reach an existing overlay.
	 */
	@Override
	public void setPageIndex(int pageIndex) {
		super.setPageIndex(pageIndex);

		if (pageIndex >= 0) {
			Page page = _book.getPage(pageIndex);

			HotSpotView hotSpotView = new HotSpotView(getContext(),
					page.getHotspots(), page.getPageSize());
			hotSpotView.setOnHotspotClickedListener(_onHotspotClickedListener);
			setOverlay(hotSpotView);
		}
	}

	public void setOnHotspotClickedListener(
			OnHotspotClickedListener onHotspotClickedListener) {
		_onHotspotClickedListener = onHotspotClickedListener;
	}
}
