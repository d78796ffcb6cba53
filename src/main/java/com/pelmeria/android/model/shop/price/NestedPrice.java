package com.pelmeria.android.model.shop.price;

/**
 * A price that wraps another one (a proxy, a position price, a gross/net pair); callers unwrap it
 * layer by layer to find the price that decides its kind.
 */
public interface NestedPrice
{
	/**
	 * Unwraps one layer only; repeat on the result while it is itself a NestedPrice.
	 */
	Price getBasePrice();
}
