/*
 * Keeps a list screen in step with the user's ShoppingListManager. onCreateView registers this
 * controller as observer, and every onListsUpdated rebuilds both the rows and _shoppingLists from
 * one sorted copy, so a row's position is also its index in _shoppingLists. The context-menu
 * methods use that position from the menu info to pick the list to rename or delete. Rename opens
 * a dialog and saves the entered name; delete acts at once. onDestroy removes the observer again.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the user's shopping lists, sorted by the ShoppingListComparator product; a tap opens the
 * positions of the list, a long tap offers to rename or delete it as the user's permissions allow.
 */
@Product(path = "commerce", productId = ShoppingListViewController.class)
public class DefaultShoppingListViewController extends ViewControllerBase implements ShoppingListViewController,
		ShoppingListManager.Observer, ContextMenuHandler {

	/**
	 * Ids given to the context menu items in onCreateContextMenu and compared in
	 * onContextMenuItemClicked.
	 */
	private static final int MENU_RENAME = 1;
	private static final int MENU_DELETE = 2;

	/**
	 * Starts empty and gets its rows from each onListsUpdated.
	 */
	private ListItemAdapter _adapter;
	/** The lists in the order of their rows. */
	private List<ShoppingList> _shoppingLists = new ArrayList<>();

	@Override
	public String getTitle() {
		return getContext().getString(R.string.fast_access_shoppinglists);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.List, DefaultTrackContext.Account);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.list_view, null);
		ListView listView = (ListView) view.findViewById(R.id.list);
		// The adapter starts with no rows; onListsUpdated fills it.
		_adapter = new ListItemAdapter(getContext(), new ArrayList<ListItem>());
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new ListItemClickListener());
		ContextMenu.register(listView, this);

		// Registered only after _adapter exists, because onListsUpdated writes into it.
		getShoppingListManager().addObserver(this, true);
		return view;
	}

	@Override
	public void onDestroy() {
		// Removed before the base teardown so the manager stops calling back into this controller.
		getShoppingListManager().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onListsUpdated(List<ShoppingList> shoppingLists) {
		Context context = getContext();
		// Sorting a copy leaves the list handed over by the manager in its own order.
		List<ShoppingList> sortedLists = new ArrayList<>(shoppingLists);
		// The comparator is a Factory product, so the ordering can be exchanged without touching
		// this class.
		Collections.sort(sortedLists, Factory.instance.create(ShoppingListComparator.class, context));

		List<ListItem> items = new ArrayList<>();
		for (final ShoppingList shoppingList : sortedLists) {
			// The subtitle is the positions string, ": " and the count, so a list with 3 positions
			// ends in ": 3".
			MenuListItem item = new MenuListItem(context, R.drawable.fast_access_shoppinglist, shoppingList.getName(),
					context.getString(R.string.positions) + ": " + shoppingList.count());
			item.setClickListener(new ListItem.OnListItemClickListener() {
				@Override
				public void onClick(ListItem listItem) {
					// Each row captures its own list, so a tap opens that list even when later
					// updates reorder the rows.
					getNavigationController().addViewController(new ShoppingListDetailViewController(shoppingList));
				}
			});
			items.add(item);
		}
		// Replaced together with the rows so positions from the context menu index the same order.
		_shoppingLists = sortedLists;
		_adapter.setListItems(items);
	}

	/**
	 * Rename needs the list name permission, delete the list update permission; a read-only list
	 * offers neither.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu) {
		// The long-tapped row's position; valid as long as _shoppingLists matches the rows.
		ShoppingList shoppingList = _shoppingLists.get(((AdapterViewContextMenuInfo) menu.getMenuInfo()).position);
		User user = getApp().getCurrentUser();
		menu.setHeaderTitle(shoppingList.getName());
		if (!shoppingList.isReadOnly() && user.hasPermission(Permission.UPDATE_SHOPPINGLIST_NAME)) {
			menu.add(R.string.rename, MENU_RENAME);
		}
		if (!shoppingList.isReadOnly() && user.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
			menu.add(R.string.delete, MENU_DELETE);
		}
	}

	@Override
	public boolean onContextMenuItemClicked(MenuItem item) {
		// Same position lookup as in onCreateContextMenu.
		final ShoppingList shoppingList = _shoppingLists.get(((AdapterViewContextMenuInfo) item.getMenuInfo()).position);
		if (item.getId() == MENU_RENAME) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_text_dialog, null);
			final EditText name = (EditText) view.findViewById(R.id.edit_text);
			name.setText(shoppingList.getName());
			new AlertDialog.Builder(getContext()).setTitle(R.string.rename).setView(view)
					.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The name is changed only when save is pressed; cancel leaves the
							// list untouched.
							shoppingList.setName(name.getText().toString());
							shoppingList.save();
						}
					})
					.setNegativeButton(R.string.cancel, null).show();
		} else if (item.getId() == MENU_DELETE) {
			// Deleted at once, without a confirmation dialog.
			shoppingList.delete();
		}
		// Every item counts as handled, including ids not matched above.
		return true;
	}

	/**
	 * Resolved on each call from the current user, so adding and removing the observer both go to
	 * that user's manager.
	 */
	private ShoppingListManager getShoppingListManager() {
		return getApp().getCurrentUser().getShoppingListManager();
	}
}
