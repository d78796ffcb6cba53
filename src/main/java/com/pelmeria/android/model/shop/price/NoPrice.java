/*
 * A price whose value is a fresh NoPriceValue, shown as a dash.
 */
package com.pelmeria.android.model.shop.price;

public class NoPrice extends Price
{
	@Override
	public PriceValue getValue()
	{
		return new NoPriceValue();
	}
	
	@Override
	public boolean isAvailable()
	{
		return true;
	}
}
