/*
 * Supplies the drawable resource id to show as the sync logo.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SyncLogoStrategy {

	public int getLogo(Context context);
	
}
