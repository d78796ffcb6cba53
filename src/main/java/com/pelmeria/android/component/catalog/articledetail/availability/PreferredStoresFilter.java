/*
 * Filters stores by the current user's preferred store ids: the constructor copies the ids into a
 * set once, and matches answers each call with a lookup of the store's id in that set.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.store.Store;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts the stores the user has chosen as preferred in the profile, as they were when the filter
 * was made.
 */
public class PreferredStoresFilter implements Filter<Store> {

	private Set<Integer> _preferredStoreIds = new HashSet<Integer>();

	public PreferredStoresFilter() {
		// Without a profile there are no preferred stores
		int[] preferredStoreIds = App.getInstance().getCurrentUser().getPreferredStoreIds();
		// A null array leaves the set empty, so matches returns false for every store.
		if (preferredStoreIds != null) {
			for (int id : preferredStoreIds) {
				_preferredStoreIds.add(id);
			}
		}
	}

	@Override
	public boolean matches(Store store) {
		// With preferred ids {3, 7}, store 7 matches and store 5 does not.
		return _preferredStoreIds.contains(store.getStoreId());
	}
}
