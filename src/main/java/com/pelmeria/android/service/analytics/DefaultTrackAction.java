/*
 * Lists the built-in tracked user actions with fixed ids 0 to 9.
 */
package com.pelmeria.android.service.analytics;

public enum DefaultTrackAction implements TrackAction {
	/**
	 * Explicit ids keep the stored values stable even if the constants are reordered.
	 */
	AddFilter(0),
	ChangeFilter(1),
	ExportToBasket(2),
	Login(3),
	Logout(4),
	RemoveAllFilters(5),
	RemoveFilter(6),
	Scan(7),
	SearchText(8),
	ToggleFavorite(9);

	private int _id;
	private DefaultTrackAction(int id) {
		_id = id;
	}
	@Override
	public int id() {
		return _id;
	}
}
