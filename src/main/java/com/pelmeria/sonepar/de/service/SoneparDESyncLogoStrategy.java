/*
 * Supplies the sync logo for the DE product path by delegating to SoneparDELogoStrategy, matching
 * the login logo for the selected shop.
 */
package com.pelmeria.sonepar.de.service;

import android.content.Context;

import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = SyncLogoStrategy.class)
public class SoneparDESyncLogoStrategy implements SyncLogoStrategy
{

	@Override
	public int getLogo(Context context)
	{
		return SoneparDELogoStrategy.getLogo(context);
	}
}
