/*
 * Gives each tracking context a fixed numeric id from 0 to 16 through the TrackContext contract;
 * because the id is stored explicitly, reordering the constants does not change it.
 */
package com.pelmeria.android.service.analytics;

public enum DefaultTrackContext implements TrackContext {
	Account(0),
	ArticleConfigurator(1),
	Assortment(2),
	AttributeSearchResults(3),
	Basket(4),
	Checkout(5),
	Favorites(6),
	List(7),
	News(8),
	Order(9),
	Search(10),
	SoftwareScanner(11),
	TextSearchResults(12),
	ArticleDetail(13),
	BarcodeSearchResults(14),
	ManualSearchResults(15),
	ExternalApp(16);

	private int _id;
	private DefaultTrackContext(int id) {
		_id = id;
	}
	@Override
	public int id() {
		return _id;
	}
}
