/*
 * Shows a per-address menu on a long press in an address list, offering edit and delete. The
 * long-press handler looks up the pressed address in the shared adapter and enables each entry
 * from the address's read-only flag and the current user's permissions. It wires edit to a
 * navigation intent and delete to a confirmation dialog. The intent for the detail screen is built
 * in one place and reused both for editing an existing address and for opening the screen without
 * one.
 */
package com.pelmeria.android.component.account.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.EntityAdapter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;

/**
 * Context menu for the address list. The addresses can be edited, deleted or a new address can be created.
 */
public class AddressContextMenuDelegate implements AdapterView.OnItemLongClickListener {

	private static final boolean LOG_DEBUG	= false;

	protected static final int MENU_NEW		= 100;

	protected Context			_context;
	protected NavigationController _navController;
	protected EntityAdapter <Address> _addressAdapter;

	public AddressContextMenuDelegate (Context context, NavigationController navController,
									   EntityAdapter <Address> addressAdapter) {
		_context = context;
		_navController = navController;
		_addressAdapter = addressAdapter;
	}

	@Override
	public boolean onItemLongClick (AdapterView <?> adapterView, View view, int position, long itemId) {
		// A null entity at this position produces no menu, but the press is still reported as
		// handled below.
		final Address address = _addressAdapter.getEntity(position);
		if (address != null) {
			final User user = getApp().getCurrentUser();
			// Permissions are read from the user at press time, so a role change takes effect the
			// next time the menu opens.
			final boolean hasUpdatePermission = user.hasPermission(Permission.UPDATE_ADDRESS);
			final boolean hasDeletePermission = user.hasPermission(Permission.DELETE_ADDRESS);

			final Context context = getContext();
			final ContextMenu menu = new ContextMenu(context);
			menu.setHeaderTitle(context.getString(R.string.address));
			final MenuItem menuItemEdit = menu.add(R.string.edit);
			// An entry stays visible but disabled unless the address is writable and the user
			// holds the matching permission; e.g. a writable address with update but no delete
			// permission gets only Edit enabled.
			menuItemEdit.setEnabled(!address.isReadOnly() && hasUpdatePermission);
			final MenuItem menuItemDelete = menu.add(R.string.delete);
			menuItemDelete.setEnabled(!address.isReadOnly() && hasDeletePermission);
			menuItemEdit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClicked (MenuItem item) {
					Intent intent = getEditAddressIntent(address);
					getNavigationController().addViewController(intent);
				}
			});
			menuItemDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClicked (MenuItem item) {
					deleteAddress(address);
				}
			});
			menu.createDialog().show();
		}

		// Marks the long press as consumed in every case, including when no menu was shown.
		return true;
	}

	protected void deleteAddress (final Address address) {
		final Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.delete_address_confirm);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The address is deleted only from the Yes button; No and a touch outside the
				// dialog just dismiss it.
				address.delete();
			}
		});

		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	protected App getApp () {
		return App.getInstance();
	}

	protected Context getContext () {
		return _context;
	}

	/**
	 * A null address yields an intent with no address id extra, which is the form
	 * showAddNewAddressScreen uses; the title extra is always set.
	 */
	protected Intent getEditAddressIntent (final Address address) {
		final Intent intent = new Intent(getContext(), AddressDetailViewController.class);
		intent.addCategory("com.pelmeria.intent.category.VIEW");
		if (address != null) {
			intent.putExtra(AddressDetailViewController.EXTRA_ADDRESS_ID, address.getId());
		}
		intent.putExtra(AddressDetailViewController.EXTRA_TITLE, getContext().getString(R.string.delivery_address));
		return intent;
	}

	protected NavigationController getNavigationController () {
		return _navController;
	}

	protected void showAddNewAddressScreen () {
		final Intent intent = getEditAddressIntent(null);
		getNavigationController().addViewController(intent, false);
	}

}
