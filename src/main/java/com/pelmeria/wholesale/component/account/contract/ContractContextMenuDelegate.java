/*
 * Handles long presses on a contract list by showing a context menu with edit and delete items.
 * Each item is enabled only when the current user has the matching contract permission. The
 * contract is fetched from the ContractProvider by list position. Edit pushes the contract edit
 * screen through the navigation controller. Delete first asks for confirmation, then deletes the
 * contract and reports its position to the optional delete listener.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;

public class ContractContextMenuDelegate implements AdapterView.OnItemLongClickListener
{
	protected Context _context;
	protected NavigationController _navController;
	protected ContractProvider _contractProvider;
	private OnListItemDeleteListener _onListItemDeleteListener;

	private static final boolean LOG_DEBUG = false;

	/// Constructor.
	public ContractContextMenuDelegate(Context context, NavigationController navController, ContractProvider contractProvider)
	{
		_context = context;
		_navController = navController;
		_contractProvider = contractProvider;
	}

	// /Reimplementation of OnItemLongClickListener method.
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// If the provider returns null, no menu appears, but true is still returned.
		final Contract contract = _contractProvider.getContract(position);

		if (contract != null)
		{
			// A final copy, so the anonymous delete listener can capture the position.
			final int fPosition = position;
			boolean enableEditMenuItem;
			boolean enableDeleteMenuItem;

			// Get permissions to edit and delete.
			enableEditMenuItem = getApp().getCurrentUser().hasPermission(Permission.CONTRACT_UPDATE_PERMISSION);
			enableDeleteMenuItem = getApp().getCurrentUser().hasPermission(Permission.CONTRACT_DELETE_PERMISSION);

			// Make context menu.
			Context context = getContext();
			ContextMenu menu = new ContextMenu(context);
			menu.setHeaderTitle(context.getString(R.string.contract));

			// Add edit menu item.
			MenuItem menuItemEdit = menu.add(R.string.edit);
			// The items always appear in the menu; without the permission they are only disabled.
			menuItemEdit.setEnabled(enableEditMenuItem);

			// Add delete menu item.
			MenuItem menuItemDelete = menu.add(R.string.delete);
			menuItemDelete.setEnabled(enableDeleteMenuItem);

			// Add edit menu item click listener.
			menuItemEdit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				public void onMenuItemClicked(MenuItem item)
				{
					Intent intent = getEditContractIntent(contract);
					getNavigationController().addViewController(intent);
				}
			});

			// Add delete menu item click listener.
			menuItemDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				public void onMenuItemClicked(MenuItem item)
				{
					deleteContract(contract, fPosition);
				}
			});

			// Show menu.
			AlertDialog dlg = menu.createDialog();
			dlg.show();
		}

		// Returning true tells the AdapterView that the long press was consumed.
		return true;
	}

	/**
	 * Optional. Without a listener, a confirmed delete still deletes the contract but notifies no
	 * one.
	 */
	public void setOnListItemDeleteListener(OnListItemDeleteListener listener)
	{
		_onListItemDeleteListener = listener;
	}


	/**
	 * Only Yes deletes. No, or a touch outside the dialog, dismisses it and changes nothing.
	 */
	protected void deleteContract(final Contract contract, final int position)
	{
		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.delete);
		builder.setMessage(R.string.delete_contract_confirm);

		// Add positive button.
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The contract is asked to delete itself before the listener is told its position.
				contract.delete();
				if (_onListItemDeleteListener != null)
				{
					_onListItemDeleteListener.onDelete(position);
				}
			}
		});

		// Add negative button.
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Do nothing.
			}
		});

		// Show dialog.
		AlertDialog dlg = builder.create();
		// Lets a touch outside the dialog cancel it, which has the same effect as No.
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}

	/**
	 * These protected accessors let subclasses supply a different app, context or navigation
	 * controller.
	 */
	protected App getApp()
	{
		return App.getInstance();
	}

	protected Context getContext()
	{
		return _context;
	}

	/**
	 * With a null contract the intent carries no contract id extra; WHContractViewController uses
	 * that form to add a new contract.
	 */
	protected Intent getEditContractIntent(Contract contract) {
        Intent intent = new Intent(getContext(), EditContractViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
		if (contract != null)
        {
            intent.putExtra(EditContractViewController.EXTRA_CONTRACT_ID, contract.getId());
        }
        return intent;
    }

	protected NavigationController getNavigationController()
	{
		return _navController;
	}
}
