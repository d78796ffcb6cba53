package com.pelmeria.android.papercatalog.component.hotspot;

import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;

/**
 * Interface definition for a callback to be invoked when a hotspot is clicked.
 */
public interface OnHotspotClickedListener {

	/**
	 * The method is invoked when a hotspot is clicked.
	 * 
	 * @param x
	 *            - X location of the click
	 * @param y
	 *            - Y location of the click
	 * @param hotspot
	 *            - Clicked hotspot
	 */
	void onHotspotClicked(float x, float y, Hotspot hotspot);
}
