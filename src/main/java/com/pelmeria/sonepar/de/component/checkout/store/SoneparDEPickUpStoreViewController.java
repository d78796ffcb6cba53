/*
 * Supplies the pick-up store list for checkout from the current user's preferred store ids. The
 * ids come from the user's profile fields, are wrapped as Ident32 identifiers and loaded together
 * in one Store.load call. With no profile fields or no id array, the list is empty and an error is
 * logged. In both cases the list gets a StoreSorter comparator before it is returned.
 */
package com.pelmeria.sonepar.de.component.checkout.store;

import android.util.Log;

import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.store.PickUpStoreViewController;
import com.pelmeria.android.component.checkout.store.PickupStoreModel;
import com.pelmeria.android.component.checkout.store.StoreSorter;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;

import java.util.ArrayList;

public class SoneparDEPickUpStoreViewController extends PickUpStoreViewController {
	public SoneparDEPickUpStoreViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, PickupStoreModel model) {
		super(checkoutManager, checkoutState, model);
	}

	@Override
	protected EntityList<Store> getEntityList() {
		User user = getApp().getCurrentUser();
		// The cast requires the user's fields to be SoneparDEProfileFields or null; null leaves
		// the ids null and falls through to the empty-list branch.
		SoneparDEProfileFields profileFields = (SoneparDEProfileFields)user.getFields();
		int[] preferredStoreIds = null;
		if (profileFields != null) {
			preferredStoreIds = profileFields.getPreferredStoreIds();
		}
		
		EntityList<Store> entityList = null;
		if (preferredStoreIds != null) {
			ArrayList<Ident> identList = new ArrayList<>();
	    	for (Integer preferredStoreId : preferredStoreIds) {
	    		Ident32 ident = new Ident32(preferredStoreId);
	    		identList.add(ident);
	    	}
	    	entityList = Store.load(identList);
		}
		else {
			entityList = new EntityList<Store>();
			Log.e("IFXShop", "No PreferredStoreIds found");
			
		}

		
		StoreSorter storeSorter = new StoreSorter();
		entityList.setComparator(storeSorter);

		
		return entityList;
	}
}
