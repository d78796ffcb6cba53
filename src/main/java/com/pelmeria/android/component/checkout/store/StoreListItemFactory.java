/*
 * Turns a store selection list into list rows. Each store becomes a selectable row bound to that
 * store's selection model from the shared selection list. When the underlying entity list is
 * grouped, a section separator is placed between groups.
 */
package com.pelmeria.android.component.checkout.store;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.store.Store;

import java.util.ArrayList;
import java.util.List;

public class StoreListItemFactory implements SelectionEntityListItemFactory<Store> {
	protected Context _context;

	public StoreListItemFactory(Context context) {
		_context = context;
	}

	@Override
	public List<ListItem> buildListItems(SelectionEntityList<Store> selectionList) {
		List<ListItem> items = new ArrayList<ListItem>();
		EntityList<Store> entityList = selectionList.getEntityList();
		// For a grouped list, a section item goes before every group except the first, so groups
		// of 3 and 2 stores give 3 rows, a section, then 2 rows.
		if (entityList instanceof GroupedEntityList) {
			// The cast assumes the groups are keyed by Integer.
			GroupedEntityList<Integer, Store> groupedEntityList = (GroupedEntityList<Integer, Store>) entityList;
			List<Group<Integer, Store>> groups = groupedEntityList.getGroups();
			int i = 0;
			for (Group<Integer, Store> group : groups) {
				if (i > 0) {
					items.add(buildSectionItem(group.getId()));
				}
				for (Store store : group.getElements()) {
					items.add(buildStoreListItem(store, selectionList));
				}
				i++;
			}
		} else {
			// Without grouping, rows follow the entity list's order, with no sections.
			for (Store store : entityList.getEntities()) {
				ListItem item = buildStoreListItem(store, selectionList);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * The key is not used, so every section item is the same separator with its padding removed.
	 */
	public ListItem buildSectionItem(Integer key) {
		ListItem item = new SectionListItem(_context);
		item.getView().setPadding(0, 0, 0, 0);
		return item;
	}

	public ListItem buildStoreListItem(Store store, SelectionEntityList<Store> selectionList) {
		String name = store.getName();
		// Taking the row's model from the selection list lets the row and the list share one
		// selection state.
		SelectionModel<Store> storeSelectionModel = selectionList.getSelectionModel(store);
		ListItem item = new SimpleSelectableListItem<SelectionModel<Store>>(_context, name, storeSelectionModel);
		return item;
	}
}
