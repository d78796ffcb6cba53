/*
 * Loads the price for a standard article position from that position's reference and can register
 * an observer on the resulting price observable.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=StandardArticlePositionPriceLoader.class)
public class DefaultStandardArticlePositionPriceLoader implements StandardArticlePositionPriceLoader {

	private StandardArticlePosition _position;
	
	@Override
	public void setPosition(StandardArticlePosition position) {
		_position = position;
	}

	@Override
	public Price.Observable loadPrice(PriceObserver observer) {
		Price.Observable priceObservable = loadPrice();
		// notifyNow is true, so the observer can hear about a price that has already loaded
		// straight away.
		priceObservable.addObserver(observer, true);
		return priceObservable;
	}

	@Override
	public Price.Observable loadPrice() {
		// setPosition must have been called first. This returns the reference's price observable,
		// not the quantity-based one from Position.loadPrice.
		Price.Observable priceObservable = _position.getReference().loadPrice();
		return priceObservable;
	}
}
