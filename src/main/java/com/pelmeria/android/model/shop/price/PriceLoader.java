package com.pelmeria.android.model.shop.price;

/**
 * Loads the price of an article the way the shop needs it (visibility, contract, live service).
 */
public interface PriceLoader
{
	/**
	 * @return the observable of the price, loading it on first use
	 */
	Price.Observable loadPrice();

	/**
	 * Loads the price and adds the observer, which is told at once when the price is there.
	 */
	Price.Observable loadPrice(PriceObserver observer);
}
