/*
 * Contract selection step of the checkout. The view lists optional placeholder entries for no
 * contract and new contract above the user's sorted contracts, with single selection and a search
 * action that filters only the real contracts. The selection drives the Next button through
 * canContinue. On continue, the chosen entry decides what is written to the shared contract model
 * and which transition the checkout manager takes. The new-contract entry branches to the creation
 * step, while no contract and a real contract both go to the next step.
 */
package com.pelmeria.sonepar.de.component.checkout.contract;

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
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.CheckoutTransition;
import com.pelmeria.android.component.checkout.viewcontrollers.CheckoutViewController;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.JoinedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.sonepar.de.component.checkout.SoneparDECheckoutTransition;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.component.account.contract.ContractComparator;
import com.pelmeria.wholesale.component.account.contract.WHContractFilter;

import java.util.ArrayList;
import java.util.List;

public class SoneparDEContractViewController extends CheckoutViewController implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
		
	private static final boolean LOG_DEBUG = false;
	private static final int MENU_SEARCH = 101;

	private SelectionEntityListItemAdapter<Contract> _adapter;
	private EntityList<Contract> _contractList;
	private SoneparDEContractModel _model;
	private SelectionEntityList<Contract> _contractSelectionEntityList;
	/**
	 * Temporary placeholder contracts, compared by identity; each stays null when its entry is not
	 * offered, _noContract when a contract is mandatory and _newContract when creation is not
	 * permitted.
	 */
	private Contract _noContract;
	private Contract _newContract;
	
	public SoneparDEContractViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, SoneparDEContractModel model) {
		super(checkoutManager, checkoutState);
		_model = model;
	}

	@Override
	public void onAppear() {
		super.onAppear();
		getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "Contract");
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		Context context = getContext();
		User user = getApp().getCurrentUser();

		setTitle(getContext().getString(R.string.contract));
		// Kept in a field because the search and collapse handlers set and clear its filter.
		_contractList = user.getContractList().getContractList();
		
		ContractComparator sortingStrategy = Factory.instance.create(ContractComparator.class, context);
		_contractList.setComparator(sortingStrategy);

		List<Contract> headerElements = new ArrayList<Contract>();
		
		// create predefined or new list entry
		if (!_model.isContractMandatory()){
			_noContract = Contract.createTemp();
			headerElements.add(_noContract);
		}
		if (_model.isCreateContractPermitted()) {
			_newContract = Contract.createTemp();
			headerElements.add(_newContract);
		}
		
		EntityList<Contract> headerList = new EntityList<Contract>(headerElements);
		
		// Header entries come first, then the contracts; the search filter is set on _contractList
		// alone, so the header entries stay visible while searching.
		EntityList<Contract> joinedList = new JoinedEntityList<Contract>(headerList, _contractList);
		
		GroupedEntityList<Integer, Contract> groupedList = new GroupedEntityList<Integer, Contract>(joinedList, new Grouper<Integer, Contract>() {
			@Override
			public Integer getGroupId(Contract contract) {
				// Placeholders go to group 0 and everything else to group 1, the ids the list item
				// factory expects.
				return (contract == _newContract || contract == _noContract) ? 0 : 1;
			}
		});

		_contractSelectionEntityList = new SelectionEntityList<Contract>(groupedList, ChoiceMode.SINGLE);
		
		// preselect the model's contract, otherwise the no contract entry
		final Contract selectedContract = _model.getSelectedContract() != null? _model.getSelectedContract() : _noContract;
		
		InitialSelectionStrategy<Contract> initialStrategy = new InitialSelectionStrategy<Contract>() {
			@Override
			public void doInitialSelection(List<SelectionModel<Contract>> selectionModels) {
				boolean oneSelected = false;
				for (SelectionModel<Contract> elementModel : selectionModels) {
					Contract element = elementModel.getObject();
					if (element == selectedContract) {
						elementModel.setSelected(true);
						oneSelected = true;
					} 
				}
				// Fallback when nothing matched: the first entry is selected. Example: contract
				// mandatory, creation permitted, none stored; the first entry is the new-contract
				// placeholder, which becomes selected.
				if (!oneSelected) {
					if (!selectionModels.isEmpty()) {
						selectionModels.get(0).setSelected(true);	
					}
				}
			}
		};
		
		_contractSelectionEntityList.setInitialSelectionStrategy(initialStrategy);
		
		// Gets the same placeholder instances so its rows and the grouper agree on which entries
		// are placeholders.
		SelectionEntityListItemFactory<Contract> simpleContractFactory = new SoneparDEContractListItemFactory(context, _noContract, _newContract);
		
		_adapter = new SelectionEntityListItemAdapter<Contract>(context, _contractSelectionEntityList, simpleContractFactory);

		ListView listView = (ListView)inflater.inflate(R.layout.checkout_listview, null);
		listView.setSelector(R.drawable.menu_item_background);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// May be null before the options menu has been prepared, hence the check below.
		MenuItem next = getNextButton();
		ListItem item = _adapter.getItem(position);
		// The click updates the selection first, so canContinue afterwards sees the new choice.
		item.performClick();
		if(next != null){
			next.setEnabled(canContinue());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Context actionBarContext = getNavigationBar().getContext();
		SearchView searchView = new SearchView(actionBarContext);
		searchView.setOnQueryTextListener(this);
		
		Drawable icon = ActionBarUtil.getTintedActionMenuIcon(actionBarContext, R.drawable.ic_btn_search);
		MenuItem searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search).setIcon(icon);
		
		MenuItemCompat.setActionView(searchItem, searchView);
		MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		// Collapsing the search removes the filter so the full contract list shows again.
		MenuItemCompat.setOnActionExpandListener(searchItem,
			new MenuItemCompat.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					_contractList.setFilter(null);
					return true;
				}
				
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					return true;
				}
			});
		
		// The Next button state is set after the base menu preparation, from the current
		// selection.
		super.onPrepareOptionsMenu(menu);
		getNextButton().setEnabled(canContinue());
		return true;
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		// Surrounding whitespace is trimmed from the query, and a new filter replaces the previous
		// one on every text change.
		WHContractFilter filter = new WHContractFilter(newText.trim());
		_contractList.setFilter(filter);
		return true;
	}
	
	@Override
	public boolean onQueryTextSubmit(String newText) {
		// Submitting only hides the keyboard; filtering already happened on each text change.
		SoftKeyboardUtil.hideKeyboard(getContext(), getView());
		return true;
	}
	
	// flow
	
	@Override
	protected void onBack() {
		getCheckoutManager().back(this);
	}
	
	@Override
	protected void onContinue() {
		SelectionModel<Contract> selection = _contractSelectionEntityList.getSelectedModel();
		// With no selection nothing happens and the step does not advance.
		if (selection != null) {
			Contract contract = selection.getObject();
			if(contract == _newContract) {
				// For a new contract, the stored contract and delivery address are cleared before
				// branching to the creation step.
				_model.setSelectedContract(null);
				_model.setSelectedContractDeliveryAddress(null);
				getCheckoutManager().next(this, SoneparDECheckoutTransition.NEW_CONTRACT);
			} else if (contract == _noContract){
				_model.setSelectedContract(null);
				_model.setSelectedContractDeliveryAddress(null);
				getCheckoutManager().next(this, CheckoutTransition.NEXT);
			} else {
				// A real contract also carries its delivery address id into the model.
				_model.setSelectedContractDeliveryAddress(contract.getDeliveryAddressId());
				_model.setSelectedContract(contract);
				getCheckoutManager().next(this, CheckoutTransition.NEXT);
			}
		}
	}
	
	// model
	
	public SoneparDEContractModel getModel() {
		return _model;
	}

	// helper
	
	private boolean canContinue() {
		// False with no selection; otherwise true unless a contract is mandatory and the selection
		// is neither a real contract nor the new-contract entry. Example: an optional contract
		// with no contract selected gives true; a mandatory contract with a real contract selected
		// gives true through isContractSelected.
		boolean canContinue = false;
		SelectionModel<Contract> selectedContractModel = _contractSelectionEntityList.getSelectedModel();
		if(selectedContractModel != null) {
			Contract selectedContract = selectedContractModel.getObject();
			boolean isNewContractSelected = selectedContract == _newContract;
			boolean isContractSelected = selectedContract != _newContract && selectedContract != _noContract;
			if (!_model.isContractMandatory() || isContractSelected || isNewContractSelected) {
				canContinue = true;
			} else {
				canContinue = false;
			}
		}
		return canContinue;
	}
	
}
