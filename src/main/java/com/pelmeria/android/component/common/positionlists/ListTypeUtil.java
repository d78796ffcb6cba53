/*
 * Maps the integer list types 256, 2, 16 and 8 to analytics categories and contexts. All three
 * methods handle the same four cases. getEditTrackCategory differs from getTrackCategory only for
 * 256 and 16, which get the edit variants. Any other value goes through IfxAssert.debugFail and
 * then falls back to List.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

public class ListTypeUtil {
	/**
	 * Private constructor; the class is used only through its static methods.
	 */
	private ListTypeUtil() {
	}

	public static TrackCategory getEditTrackCategory(int listType) {
		TrackCategory result;

		switch (listType) {
		case 256:
			result = DefaultTrackCategory.ListEdit;
			break;
		case 2:
			result = DefaultTrackCategory.Basket;
			break;
		case 16:
			result = DefaultTrackCategory.OrderEdit;
			break;
		case 8:
			result = DefaultTrackCategory.Favorites;
			break;
		default:
			// Unknown types are reported through IfxAssert.debugFail and then mapped to List, the
			// same fallback that the other two methods use.
			IfxAssert.debugFail("Invalid list type: " + listType);
			result = DefaultTrackCategory.List;
		}

		return result;
	}

	public static TrackCategory getTrackCategory(int listType) {
		TrackCategory result;

		switch (listType) {
		case 256:
			result = DefaultTrackCategory.List;
			break;
		case 2:
			result = DefaultTrackCategory.Basket;
			break;
		case 16:
			result = DefaultTrackCategory.Order;
			break;
		case 8:
			result = DefaultTrackCategory.Favorites;
			break;
		default:
			IfxAssert.debugFail("Invalid list type: " + listType);
			result = DefaultTrackCategory.List;
		}

		return result;
	}

	public static TrackContext getTrackContext(int listType) {
		TrackContext result;

		switch (listType) {
		case 256:
			result = DefaultTrackContext.List;
			break;
		case 2:
			result = DefaultTrackContext.Basket;
			break;
		case 16:
			result = DefaultTrackContext.Order;
			break;
		case 8:
			result = DefaultTrackContext.Favorites;
			break;
		default:
			IfxAssert.debugFail("Invalid list type: " + listType);
			result = DefaultTrackContext.List;
		}

		return result;
	}

}
