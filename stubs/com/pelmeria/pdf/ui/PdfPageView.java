// Stand-in for the maker's PDF renderer (com.pelmeria.pdf.ui), which is not rebuilt: the view of
// one page, sized to the page's proportions within the space offered, drawing what the PdfCore
// draws for it, with an optional overlay view on top. A negative page index shows no page.
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.pdf.PdfCore;

public class PdfPageView extends ViewGroup implements ZoomableView {

	private PdfCore _pdfCore;
	private int _pageIndex = -1;
	private View _overlay;
	private Bitmap _bitmap;
	private int _bitmapWidth;
	private int _bitmapHeight;

	public PdfPageView(Context context, PdfCore pdfCore) {
		super(context);
		_pdfCore = pdfCore;
		setWillNotDraw(false);
	}

	@Override
	public void onStartZooming() {
	}

	@Override
	public void onZoomTo(int left, int top, int right, int bottom) {
	}

	public void setOverlay(View overlay) {
		if (_overlay != null) {
			removeView(_overlay);
		}
		_overlay = overlay;
		if (overlay != null) {
			addView(overlay);
		}
	}

	public void setPageIndex(int pageIndex) {
		_pageIndex = pageIndex;
		_bitmap = null;
		if (_overlay != null) {
			removeView(_overlay);
			_overlay = null;
		}
		requestLayout();
		invalidate();
	}

	private boolean hasPage() {
		return _pdfCore != null && _pageIndex >= 0 && _pageIndex < _pdfCore.countPages();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (!hasPage() || width <= 0 || height <= 0) {
			return;
		}
		if (_bitmap == null || _bitmapWidth != width || _bitmapHeight != height) {
			_bitmap = _pdfCore.drawPage(_pageIndex, width, height, 0, 0, width, height);
			_bitmapWidth = width;
			_bitmapHeight = height;
		}
		// A caching core may hand back a page drawn at another size, so it is scaled to the view.
		if (_bitmap != null) {
			canvas.drawBitmap(_bitmap, null, new Rect(0, 0, width, height), null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (_overlay != null) {
			_overlay.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Pages before the first (the empty half of a cover spread) take the first page's size.
		PointF pageSize = (_pdfCore != null && _pdfCore.countPages() > 0)
				? _pdfCore.getPageSize(hasPage() ? _pageIndex : 0) : null;
		if (pageSize != null && pageSize.x > 0 && pageSize.y > 0) {
			float scale = width / pageSize.x;
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				scale = Math.min(scale, height / pageSize.y);
			}
			width = Math.round(pageSize.x * scale);
			height = Math.round(pageSize.y * scale);
		}
		if (_overlay != null) {
			_overlay.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}
}
