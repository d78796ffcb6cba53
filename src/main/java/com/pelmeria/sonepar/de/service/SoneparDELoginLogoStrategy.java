/*
 * Supplies the login logo for the DE product path by delegating to SoneparDELogoStrategy, so login
 * and sync show the same shop-dependent drawable.
 */
package com.pelmeria.sonepar.de.service;

import android.content.Context;

import com.pelmeria.android.service.login.LoginLogoStrategy;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = LoginLogoStrategy.class)
public class SoneparDELoginLogoStrategy implements LoginLogoStrategy
{

	@Override
	public int getLogo(Context context)
	{
		return SoneparDELogoStrategy.getLogo(context);
	}
}
