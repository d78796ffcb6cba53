/*
 * Strategy that starts with net prices shown and gross prices hidden; unlike the default it
 * carries no product annotation.
 */
package com.pelmeria.android.model.user.price;

public class NetPriceOnlyInitialPriceVisibilityStrategy implements InitialPriceVisibilityStrategy
{

	@Override
	public boolean isNetPriceVisible()
	{
		return true;
	}

	@Override
	public boolean isGrossPriceVisible()
	{
		return false;
	}

}
