/*
 * Assigns each analytics view and event category a fixed numeric id, returned through the
 * TrackCategory contract; ids run from 0 to 29 in declaration order.
 */
package com.pelmeria.android.service.analytics;

public enum DefaultTrackCategory implements TrackCategory {
	Account(0),
	ArticleConfigurator(1),
	ArticleDetail(2),
	ArticleDetailImage(3),
	Availability(4),
	Basket(5),
	Checkout(6),
	Credentials(7),
	DeliveryDetail(8),
	Department(9),
	Favorites(10),
	FilterSelection(11),
	Information(12),
	Language(13),
	List(14),
	ListEdit(15),
	Lists(16),
	News(17),
	Order(18),
	OrderEdit(19),
	Orders(20),
	PendingOrders(21),
	Search(22),
	SoftwareScanner(23),
	StoreDetail(24),
	StoreLocator(25),
	Sync(26),
	BarcodeSearch(27),
	ManualSearch(28),
        DeepLink(29);

	/**
	 * The id is set explicitly instead of taken from ordinal(), so reordering the constants does
	 * not change the tracked numbers.
	 */
	private int _id;
	private DefaultTrackCategory(int id) {
		_id = id;
	}
	@Override
	public int id() {
		return _id;
	}
}
