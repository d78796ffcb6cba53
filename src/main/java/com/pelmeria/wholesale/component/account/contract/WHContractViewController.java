/*
 * The screen listing the current user's contracts. On view creation it takes the user's contract
 * entity list, sorts it with the factory's ContractComparator and wires it to a WHContractAdapter.
 * A tap opens the edit screen, and a long press goes to ContractContextMenuDelegate. The options
 * menu adds a collapsible search view, whose text sets a WHContractFilter on the list, and a New
 * item shown only with the contract create permission. Role changes refresh that item, and
 * onDestroy unregisters the screen and the adapter from the user and the list.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

public class WHContractViewController extends ViewControllerBase implements AdapterView.OnItemClickListener, RoleObserver, SearchView.OnQueryTextListener
{
	/// Menu identifiers.
	protected static final int MENU_NEW = 100;
	/**
	 * Only the New id is handled in onOptionsItemSelected; the search item works through its
	 * action view.
	 */
	private static final int MENU_SEARCH = 101;

	private ListView _listView;
	protected WHContractAdapter _contractAdapter;
	private MenuItem _newItem;
	/**
	 * Set by getContractList during onCreateView. onAppear, the search callbacks and onDestroy all
	 * need it set, so they must run after view creation.
	 */
	private EntityList<Contract> _contractList;

	public String getTitle()
	{
		return getContext().getString(R.string.contract);
	}

	@Override
	public void onAppear()
	{
		// Clearing the filter on every appearance means a search left active does not survive
		// returning to the screen.
		_contractList.setFilter(null);
		super.onAppear();
	}

	// Overrode ViewController.onCreateView to initialize the view.
	@Override
	public View onCreateView(LayoutInflater layoutInflater)
	{
		View view = layoutInflater.inflate(R.layout.checkout_listview, null);

		/// Connect the list.
		_listView = (ListView) view.findViewById(R.id.list);

		/// Set up the adapter.
		EntityList<Contract> contractList = getContractList();
		// The adapter registers itself with the list immediately, so it fills its rows as it is
		// created.
		_contractAdapter = new WHContractAdapter(getContext(), getNavigationController(), contractList);
		_listView.setAdapter(_contractAdapter);

		/// Add the list item click event notifications.
		_listView.setOnItemClickListener(this);

		/// Add the list context menu.
		ContractContextMenuDelegate contextMenuDelegate = new ContractContextMenuDelegate(getContext(), getNavigationController(), _contractAdapter);
		// The adapter doubles as the ContractProvider, so menu actions resolve contracts by the
		// same positions the list shows.
		_listView.setOnItemLongClickListener(contextMenuDelegate);

		/// Register for permission change notifications.
		getApp().getCurrentUser().addRoleObserver(this, false);

		return view;
	}

	@Override
	public void onDestroy()
	{
		User user = getApp().getCurrentUser();
		user.removeRoleObserver(this);
		// The adapter's role and list registrations are removed here because the adapter never
		// removes them itself.
		user.removeRoleObserver(_contractAdapter);
		_contractList.removeObserver(_contractAdapter);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Contract contract = _contractAdapter.getContract(position);
		Intent intent = getEditContractIntent(contract);
		getNavigationController().addViewController(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case MENU_NEW:
			{
				showAddNewContractScreen();
				break;
			}
		}
		// Always passes the selection on to the base class, even after handling New.
		return super.onOptionsItemSelected(item);
	}

	// Overrode ViewController.onPrepareOptionsMenu to add the search and new contract menu items.
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Create and add a search menu item.
		Context context = getNavigationBar().getContext();
		SearchView searchView = new SearchView(context);
		searchView.setOnQueryTextListener(this);
		Drawable searchDrawable = ActionBarUtil.getTintedActionMenuIcon(context, R.drawable.ic_btn_search);
		MenuItem searchItem = menu.add(0, MENU_SEARCH, 0, R.string.search).setIcon(searchDrawable);
		MenuItemCompat.setActionView(searchItem, searchView);
		// Adding the flags works because they are distinct bits. The search item shows as an icon
		// when there is room and expands into the search view.
		int flags = MenuItemCompat.SHOW_AS_ACTION_IF_ROOM + MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
		MenuItemCompat.setShowAsAction(searchItem, flags);
		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener()
		{
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item)
			{
				// Collapsing the search removes the filter, so the full list returns.
				_contractList.setFilter(null);
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item)
			{
				return true;
			}
		});

		// Create and add a new contract menu item.
		Drawable addDrawable = ActionBarUtil.getTintedActionMenuIcon(context, R.drawable.ic_menu_add);
		_newItem = menu.add(0, MENU_NEW, 0, R.string.new_contract).setIcon(addDrawable);
		MenuItemCompat.setShowAsAction(_newItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// Runs after _newItem exists; role updates that arrive before the menu is prepared change
		// nothing.
		updateMenu();

		return true;
	}

	@Override
	public boolean onQueryTextChange(String query)
	{
		// Set a new filter for the contract list.
		WHContractFilter filter = new WHContractFilter(query.trim());
		// Each change of the text replaces the filter, and trimming means surrounding spaces do
		// not affect matching.
		_contractList.setFilter(filter);

		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query)
	{
		// Submitting only hides the keyboard, since filtering already happened as the text
		// changed.
		SoftKeyboardUtil.hideKeyboard(getContext(), getView());
		return true;
	}

	@Override
	public void onRoleUpdated(Role role)
	{
		updateMenu();
	}

	/**
	 * As a side effect it stores the list in _contractList and sets the list's comparator, which
	 * the later callbacks rely on.
	 */
	protected EntityList<Contract> getContractList()
	{
		ContractList contractList = getApp().getCurrentUser().getContractList();

        _contractList = contractList.getContractList();
        ContractComparator sorter = Factory.instance.create(ContractComparator.class, getContext());
        _contractList.setComparator(sorter);

		return _contractList;
	}

	/**
	 * Builds the same intent as ContractContextMenuDelegate; a null contract yields the intent
	 * used for a new contract.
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


	protected void showAddNewContractScreen()
	{
		Intent intent = getEditContractIntent(null);
		getNavigationController().addViewController(intent, false);
	}

	/**
	 * Update the UI menu items according to user permissions.
	 */
	protected void updateMenu()
	{
		// Show the New menu item only if the user has permission.
		boolean showNewItem = getApp().getCurrentUser().hasPermission(Permission.CONTRACT_CREATE_PERMISSION);
		// Until onPrepareOptionsMenu has created the New item, there is nothing to update.
		if (_newItem == null)
		{
			return;
		}
		// Without the permission the item is both disabled and hidden, so it can neither be seen
		// nor chosen.
		_newItem.setEnabled(showNewItem);
		_newItem.setVisible(showNewItem);
	}
}
