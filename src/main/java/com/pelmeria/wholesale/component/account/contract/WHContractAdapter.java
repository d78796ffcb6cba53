/*
 * Feeds a contract list view with one ContractListItem per contract in the observed entity list.
 * It rebuilds every row whenever the list or the current user's role changes. It also serves as
 * the ContractProvider for the context menu by reading the contract back from a row. Position
 * lookups by contract id walk the same row list.
 */
package com.pelmeria.wholesale.component.account.contract;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class WHContractAdapter extends ListItemAdapter implements RoleObserver, EntityListObserver<Contract>, ContractProvider
{
	private EntityList<Contract> _contractList;
	private Context _context;
	private NavigationController _navController;
	/**
	 * Holds exactly the rows last passed to setListItems, so positions here match the adapter's
	 * positions.
	 */
	private List<ListItem> _listItems;

	public WHContractAdapter(Context context, NavigationController navController, EntityList<Contract> contractList)
	{
		super(context, null);

		_context = context;
		_navController = navController;
		_contractList = contractList;
		_listItems = new ArrayList<ListItem>();

		// The adapter stays registered until WHContractViewController.onDestroy removes it.
		_contractList.addObserver(this, true);

		User user = App.getInstance().getCurrentUser();
		user.addRoleObserver(this, false);
	}

	@Override
	public Contract getContract(int position)
	{
		// Assumes every item is a ContractListItem, which holds because updateListItems creates
		// only those.
		ContractListItem listItem = (ContractListItem)getItem(position);
		return listItem.getContract();
	}

	@Override
	public void onEntityListUpdated(EntityList<Contract> entityList)
	{
		updateListItems();
	}

	@Override
	public void onRoleUpdated(Role role)
	{
		updateListItems();
	}

	/**
	 * Returns the index of the first row whose contract id equals the given one, compared with
	 * EqualsUtil. Returns -1 when no row matches or the list is empty.
	 */
	public int getPosition(IdentByteArray contractId)
	{
		int i = 0;
		for (ListItem listItem : _listItems)
		{
			Contract contract = ((ContractListItem)listItem).getContract();
			if (EqualsUtil.equals(contractId, contract.getId()))
			{
				return i;
			}
			i++;
		}

		return -1;  // Not found.
	}

	/**
	 * Creates new items on every update instead of reusing old ones; each new item registers as an
	 * observer of its contract and the user's role, and the old items are removed from both first.
	 */
	protected void updateListItems()
	{
		User user = App.getInstance().getCurrentUser();
		for (ListItem listItem : _listItems)
		{
			ContractListItem oldItem = (ContractListItem)listItem;
			// Detaching the old rows stops them from reacting to later contract and role changes.
			oldItem.getContract().removeObserver(oldItem);
			user.removeRoleObserver(oldItem);
		}
		_listItems = new ArrayList<ListItem>();

		// Rows follow the order of getEntities(), so the list's comparator and filter decide what
		// is shown and in what order.
		for (Contract contract : _contractList.getEntities())
		{
			ContractListItem listItem = new ContractListItem(_context);
			listItem.setContract(contract);
			_listItems.add(listItem);
		}

		// Replaces the adapter's rows with the freshly built list.
		setListItems(_listItems);
	}
}
