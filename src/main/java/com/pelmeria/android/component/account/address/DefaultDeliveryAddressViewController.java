/*
 * Shows the current user's addresses in a list whose adapter turns each address into an
 * AddressListItem. One AddressContextMenuDelegate, created in onCreateView, serves three paths:
 * the long-tap menu, the edit intent used on a plain tap, and the add action from the options
 * menu. The add action therefore relies on onCreateView having run. Editing needs the
 * UPDATE_ADDRESS permission and a writable address, and offering the add item needs
 * CREATE_ADDRESS.
 */
package com.pelmeria.android.component.account.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityListItemAdapter;
import com.pelmeria.android.common.lists.EntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's delivery addresses. A tap edits an address, a long tap offers edit and delete,
 * and the add menu item opens the form for a new address.
 */
@Product(path = "commerce", productId = DeliveryAddressViewController.class)
public class DefaultDeliveryAddressViewController extends ViewControllerBase implements DeliveryAddressViewController {

	/**
	 * Item id of the add action, set in onPrepareOptionsMenu and checked in onOptionsItemSelected.
	 */
	protected static final int MENU_NEW = 100;

	/**
	 * Null until onCreateView; afterwards shared by the long-tap listener, the tap handler and the
	 * add action.
	 */
	protected AddressContextMenuDelegate _contextMenuDelegate;

	@Override
	public String getTitle() {
		return getContext().getString(R.string.delivery_address);
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Account, DefaultTrackContext.Account, "DeliveryAddresses");
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		final Context context = getContext();
		final View view = layoutInflater.inflate(R.layout.list_view, null);
		final ListView listView = (ListView) view.findViewById(R.id.list);

		// Rows are built by the factory below, one AddressListItem per address in the entity
		// list's order.
		final EntityListItemAdapter<Address> adapter = new EntityListItemAdapter<Address>(context, getAddressList(),
				new EntityListItemFactory<Address>() {
					@Override
					public List<ListItem> buildListItems(EntityList<Address> entityList) {
						List<ListItem> items = new ArrayList<ListItem>();
						for (Address address : entityList.getEntities()) {
							AddressListItem item = new AddressListItem(context);
							item.setAddress(address);
							items.add(item);
						}
						return items;
					}
				});
		listView.setAdapter(adapter);

		// The delegate receives the same adapter as the list and is registered as the long-tap
		// listener.
		_contextMenuDelegate = new AddressContextMenuDelegate(context, getNavigationController(), adapter);
		listView.setOnItemLongClickListener(_contextMenuDelegate);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// A null entity at the tapped position is ignored by the check below.
				Address address = adapter.getEntity(position);
				// Read-only addresses and users without the update permission cannot edit.
				if (address != null && !address.isReadOnly() && getApp().getCurrentUser().hasPermission(Permission.UPDATE_ADDRESS)) {
					// The tap reuses the delegate's edit intent rather than building its own.
					getNavigationController().addViewController(_contextMenuDelegate.getEditAddressIntent(address));
				}
			}
		});
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getItemId() == MENU_NEW) {
			// Uses the delegate created in onCreateView.
			_contextMenuDelegate.showAddNewAddressScreen();
			handled = true;
		}
		return handled;
	}

	/**
	 * The add item is offered only to users who may create addresses.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (getApp().getCurrentUser().hasPermission(Permission.CREATE_ADDRESS)) {
			// Shown in the action bar only when there is room, otherwise in the overflow menu.
			MenuItem item = menu.add(Menu.NONE, MENU_NEW, Menu.NONE, R.string.add).setIcon(R.drawable.ic_menu_add);
			MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	/**
	 * @return the addresses to list: the user's addresses
	 */
	protected EntityList<Address> getAddressList() {
		// Read once, when onCreateView builds the adapter.
		return getApp().getCurrentUser().getAddressList().getEntityList();
	}
}
