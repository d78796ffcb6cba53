/*
 * Returns the bundled sync_logo drawable whatever the Context, and is annotated as the
 * SyncLogoStrategy product under path commerce.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SyncLogoStrategy.class, path = "commerce")
public class DefaultSyncLogoStrategy implements SyncLogoStrategy {
	
	public DefaultSyncLogoStrategy() {
	}

	@Override
	public int getLogo(Context context) {
		return R.drawable.sync_logo;
	}

}
