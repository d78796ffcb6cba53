/*
 * Screen for choosing the user's current contract from a searchable, grouped, single-choice list.
 * onCreateView sorts the user's contract list and, unless contracts are mandatory, puts a
 * placeholder "no contract" entry in front. It then groups the list, wraps it for single
 * selection, preselects the saved contract and builds the adapter. Tapping a row updates the
 * selection, stores the chosen contract id on the user (null for the placeholder) and navigates
 * back. The search field in the options menu filters the contract list on every text change and
 * clears the filter when it collapses.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.InitialSelectionStrategy;
import com.pelmeria.android.common.lists.SelectionEntityListItemAdapter;
import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.JoinedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

import java.util.List;

public class ContractSelectionViewController extends ViewControllerBase implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener, SelectionEntityListObserver {

	/**
	 * Menu item id for the search action, used only when adding that item.
	 */
	private static final int MENU_SEARCH = 101;
	
	private SelectionEntityListItemAdapter<Contract> _adapter;
	private SelectionEntityList<Contract> _contractSelectionEntityList;
	private ListView _listView;
	/**
	 * The user's contract list, kept so that the search can set and clear a filter on the same
	 * list the grouped view is built from.
	 */
	private EntityList<Contract> _contractList;
	
	/**
	 * Temporary contract standing for "no contract"; the groupers recognise it by its name, and
	 * the item factory and onItemClick recognise it by identity.
	 */
	private Contract _noContract;

	@Override
	public View onCreateView(LayoutInflater inflater) {
		Context context = getContext();
		User user = getApp().getCurrentUser();
		_contractList = user.getContractList().getContractList();
		// Fully qualified because this package has its own ContractComparator; this one comes from
		// the account.contract package.
		com.pelmeria.wholesale.component.account.contract.ContractComparator comparator = Factory.instance.create(
				com.pelmeria.wholesale.component.account.contract.ContractComparator.class, context);
		_contractList.setComparator(comparator);
		
		_noContract = Contract.createTemp();
		_noContract.setName("__NO_CONTRACT");
		
		EntityList<Contract> lists;
		// When a contract is mandatory, the placeholder is left out, so the user can pick only a
		// real contract.
		if(getApp().getConfigBool(R.bool.isContractMandatory)) {
			lists = _contractList;
		}
		else {
			// The placeholder list comes first in the join, followed by the real contracts.
			EntityList<Contract> tmpContractList = new EntityList<Contract>(new Contract[] { _noContract });
			lists = new JoinedEntityList<Contract>(tmpContractList, _contractList);
		}
		
		ContractGrouper grouper = Factory.instance.create(ContractGrouper.class, context);
		GroupedEntityList<Integer, Contract> groupedList = new GroupedEntityList<Integer, Contract>(lists, grouper);

		_contractSelectionEntityList = new SelectionEntityList<Contract>(
				groupedList, ChoiceMode.SINGLE);
		_contractSelectionEntityList.addSelectionObserver(this, false);
		
		// Final so that the anonymous strategy below can capture it.
		final IdentByteArray selectedContractId = user.getSelectedContractId();
		
		// Selects the model whose contract id equals the saved id; with no saved id or no match,
		// for example when the saved contract is no longer listed, the first model in the list is
		// selected, unless the list is empty.
		InitialSelectionStrategy<Contract> strategy = new InitialSelectionStrategy<Contract>() {
			@Override
			public void doInitialSelection(
					List<SelectionModel<Contract>> sms) {
				boolean selected = false;
				if(selectedContractId != null) {
					for(SelectionModel<Contract> sm : sms) {
						Contract contract = sm.getObject();
						if(contract.getId().equals(selectedContractId)) {
							sm.setSelected(true);
							selected = true;
							break;
						}
					}
				}
				if(!selected && !sms.isEmpty()) {
					sms.get(0).setSelected(true);
				}
			}
		};
		_contractSelectionEntityList.setInitialSelectionStrategy(strategy);
		
		SelectionEntityListItemFactory<Contract> factory = new ContractListItemFactory(context, _noContract); 
		_adapter = new SelectionEntityListItemAdapter<Contract>(context, _contractSelectionEntityList, factory);
		
		ListView listview = (ListView) inflater.inflate(
				R.layout.checkout_listview, null);
		listview.setAdapter(_adapter);
		listview.setOnItemClickListener(this);
		
		_listView = listview;
		return listview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		// The row's click updates the selection model first; the selected model is read only after
		// this step, so the order matters.
		ListItem item = _adapter.getItem(position);
		item.performClick();
		
		SelectionModel<Contract> selectedModel = _contractSelectionEntityList.getSelectedModel();
		Contract selectedContract = selectedModel.getObject();

		// Choosing the placeholder maps to null, so the saved contract id is cleared rather than
		// set to a temporary contract.
		saveSelectedContract(selectedContract == _noContract ? null : selectedContract.getId());

		getNavigationController().back();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Not consumed here; the search item works through its action view and listeners.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Context context = getNavigationBar().getContext();
		
		SearchView searchView = new SearchView(context);
		searchView.setOnQueryTextListener(this);
		Drawable tintedDrawable = ActionBarUtil.getTintedActionMenuIcon(context, R.drawable.ic_btn_search);
		MenuItem item = menu.add(0, MENU_SEARCH, 0, R.string.search).setIcon(tintedDrawable);
		MenuItemCompat.setActionView(item, searchView);
		// The item is shown in the bar when there is room, and collapses its search view back to
		// the icon.
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
				| MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
			
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}
			
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing the search removes the filter, so the full contract list comes back.
				_contractList.setFilter(null);
				return true;
			}
		});
		
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
        // Submit only hides the keyboard, because onQueryTextChange has already applied the
        // filter.
        SoftKeyboardUtil.hideKeyboard(getContext(), getView());
		return true;
	}

	@Override
	public boolean onQueryTextChange(String text) {
		// Trimmed so that surrounding spaces don't affect matching; each change replaces the
		// previous filter with a new ContractFilter.
		String filterText = text.trim();
		
		ContractFilter filter = new ContractFilter(filterText);
		_contractList.setFilter(filter);
		return true;
	}

	@Override
	public void onSelectionUpdated(SelectionEntityList list) {
		
	}

	private void saveSelectedContract(Ident selectedContractId ) {
		User user = getApp().getCurrentUser();
		SelectedContract selectedContract = user.getSelectedContract();
		// The ids passed in are Contract ids or null; null passes the cast, while any other Ident
		// type would throw ClassCastException.
		selectedContract.setSelectedContractId((IdentByteArray) selectedContractId);
		selectedContract.save();
	}

}
