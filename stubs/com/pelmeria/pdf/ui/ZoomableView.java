// Stand-in for the maker's PDF renderer (com.pelmeria.pdf.ui), which is not rebuilt: a page view
// that can be zoomed. The stand-in's ZoomPanLayout does not zoom, so nothing calls these yet.
package com.pelmeria.pdf.ui;

public interface ZoomableView {

	void onStartZooming();

	/**
	 * The visible part of the view, in the view's own coordinates.
	 */
	void onZoomTo(int left, int top, int right, int bottom);
}
