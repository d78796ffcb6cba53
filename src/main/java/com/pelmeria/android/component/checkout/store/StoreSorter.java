/*
 * Orders stores by name, ignoring case, for the pickup store list. A null store or null name
 * compares as equal to anything. sortStores returns a sorted copy and leaves the given list
 * unchanged.
 */
package com.pelmeria.android.component.checkout.store;

import com.pelmeria.android.model.shop.store.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreSorter implements Comparator<Store> {

	@Override
	public int compare(Store store1, Store store2) {
		int value = 0;
		if (store1 != null && store2 != null) {
			String name1 = store1.getName();
			String name2 = store2.getName();
			if (name1 != null && name2 != null) {
				value = name1.compareToIgnoreCase(name2);
			}
		}
		return value;
	}

	public List<Store> sortStores(List<Store> stores) {
		List<Store> ret = new ArrayList<Store>(stores);
		Collections.sort(ret, this);
		return ret;
	}
}
