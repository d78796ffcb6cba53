package com.pelmeria.android.component.account.shoppinglist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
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
 * positions of the list.
 */
@Product(path = "commerce", productId = ShoppingListViewController.class)
public class DefaultShoppingListViewController extends ViewControllerBase implements ShoppingListViewController,
		ShoppingListManager.Observer {

	private ListItemAdapter _adapter;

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
		_adapter = new ListItemAdapter(getContext(), new ArrayList<ListItem>());
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new ListItemClickListener());

		getShoppingListManager().addObserver(this, true);
		return view;
	}

	@Override
	public void onDestroy() {
		getShoppingListManager().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onListsUpdated(List<ShoppingList> shoppingLists) {
		Context context = getContext();
		List<ShoppingList> sortedLists = new ArrayList<>(shoppingLists);
		Collections.sort(sortedLists, Factory.instance.create(ShoppingListComparator.class, context));

		List<ListItem> items = new ArrayList<>();
		for (final ShoppingList shoppingList : sortedLists) {
			MenuListItem item = new MenuListItem(context, R.drawable.fast_access_shoppinglist, shoppingList.getName(),
					context.getString(R.string.positions) + ": " + shoppingList.count());
			item.setClickListener(new ListItem.OnListItemClickListener() {
				@Override
				public void onClick(ListItem listItem) {
					getNavigationController().addViewController(new ShoppingListDetailViewController(shoppingList));
				}
			});
			items.add(item);
		}
		_adapter.setListItems(items);
	}

	private ShoppingListManager getShoppingListManager() {
		return getApp().getUser_2().getShoppingListManager();
	}
}
