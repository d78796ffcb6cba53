/*
 * A price subtype that returns type code 1000, reports itself available and carries the shared
 * zero value from DefaultPriceValue.
 */
package com.pelmeria.android.model.shop.price;

public class OnRequestPrice extends Price
{
	public OnRequestPrice()
	{
	}
	
	@Override
	public int getType()
	{
		return 1000;
	}
	
	@Override
	public PriceValue getValue()
	{
		return DefaultPriceValue.zero();
	}
	
	@Override
	public boolean isAvailable()
	{
		return true;
	}
}
