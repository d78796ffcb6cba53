/*
 * Turns the grouped, selectable contract list into list rows for the contract checkout step. Group
 * 0 holds the placeholder entries for no contract and new contract, recognised by identity against
 * the two instances given to the constructor; group 1 holds the real contracts. A section header
 * above the contracts is added only when at least one placeholder row was added before it. Each
 * row is bound to the selection model that the selection list keeps for its contract.
 */
package com.pelmeria.sonepar.de.component.checkout.contract;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.contract.SelectableContractListItem;

import java.util.ArrayList;
import java.util.List;

public class SoneparDEContractListItemFactory implements SelectionEntityListItemFactory<Contract> {
	private Context _context;
	/**
	 * Placeholder instances compared with ==; either may be null, in which case no element of
	 * group 0 matches it.
	 */
	private Contract _noContract;
	private Contract _newContract;
	
	public SoneparDEContractListItemFactory(Context context, Contract noContract, Contract newContract) {
		_context = context;
		_noContract = noContract;
		_newContract = newContract;
	}

	@Override
	public List<ListItem> buildListItems(SelectionEntityList<Contract> selectionEntityList) {
		Context context = _context;
		List<ListItem> listItems = new ArrayList<ListItem>();
		
		@SuppressWarnings("unchecked")
		GroupedEntityList<Integer, Contract> list = (GroupedEntityList<Integer, Contract>) selectionEntityList.getEntityList();

		// Set once a placeholder row is added; this relies on group 0 being visited before group 1
		// so the header decision is made in time. Example: with only the no-contract row, the rows
		// are no contract, header, contracts; with no placeholders, only the contracts appear.
		boolean sectionAdded = false;
		
		for (Group<Integer, Contract> group : list.getGroups()) {
			if (group.getId() == 0) {
				// predefined entries: no contract / new contract
				for (Contract contract : group.getElements()) {
					@SuppressWarnings("unchecked")
					SelectionModel<Contract> selectionModel = selectionEntityList.getSelectionModel(contract);
					// Elements of group 0 that are neither placeholder produce no row.
					if (contract == _noContract) {
						SimpleSelectableListItem noContractListItem = new SimpleSelectableListItem(_context, _context.getString(R.string.no_contract_selected), selectionModel);
						listItems.add(noContractListItem);
						sectionAdded = true;
					} else if (contract == _newContract) {
						SimpleSelectableListItem newContractListItem = new SimpleSelectableListItem(_context, _context.getString(R.string.new_contract), selectionModel);
						listItems.add(newContractListItem);
						sectionAdded = true;
					}
				}
			} else if (group.getId() == 1) {
				if (sectionAdded) {
					SectionListItem elements = new SectionListItem(context, context.getString(R.string.contracts));
					listItems.add(elements);
				}
				// contract section
				addContractItems(listItems, group.getElements(), selectionEntityList);
			}
		}

		return listItems;
	}

	private void addContractItems(List<ListItem> listItems, List<Contract> elements, SelectionEntityList<Contract> selectionEntityList) {
		for (Contract element : elements) {
			@SuppressWarnings("unchecked")
			SelectionModel<Contract> selectionModel = selectionEntityList.getSelectionModel(element);
			SelectableContractListItem selectableContractListItem = new SelectableContractListItem(_context);
			selectableContractListItem.setContract(element);
			selectableContractListItem.setSelectionModel(selectionModel);
			listItems.add(selectableContractListItem);
		}
	}
}
