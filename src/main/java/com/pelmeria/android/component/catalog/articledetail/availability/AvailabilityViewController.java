package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A screen that lists stock availability, configured through the intent extras below.
 */
@ProductId
public interface AvailabilityViewController extends ViewController {
	// EXTRA parameters to control the ViewController
	// ========================================================================

	/**
	 * Contains the stock id to be displayed.
	 */
	public static final String EXTRA_STOCK_ID = "stockId";
	/**
	 * TrackContext optional, contains the origin tracking context to be tracked
	 */
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";
	/**
	 * Optional, controls the background color of the cells.
	 */
	public static final String EXTRA_BG_COLOR_RESOURCE_ID = "background";

}
