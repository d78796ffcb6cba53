package com.pelmeria.android.model.shop.price;

/**
 * A price with a gross and a net part. The best price is the one to show and calculate with, by
 * the user's price visibility.
 */
public interface GrossNetPrice extends NestedPrice
{
	/**
	 * Calculate with this rather than gross or net, so figures match what is shown.
	 */
	Price getBestPrice();

	Price.Observable getBestPriceObservable();

	Price getGrossPrice();

	Price.Observable getGrossPriceObservable();

	Price getNetPrice();

	Price.Observable getNetPriceObservable();
}
