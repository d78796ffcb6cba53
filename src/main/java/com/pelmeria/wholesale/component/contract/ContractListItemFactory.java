/*
 * Turns a grouped selection list of contracts into list rows. In the header group, only the
 * placeholder contract gets a row, labelled "no contract selected". Every other group yields a
 * section title followed by one selectable row per contract. Each row is bound to the
 * SelectionModel that the selection list holds for its contract, so clicking any row changes the
 * one shared selection.
 */
package com.pelmeria.wholesale.component.contract;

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
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.wholesale.R;

import java.util.ArrayList;
import java.util.List;

public class ContractListItemFactory implements SelectionEntityListItemFactory<Contract> {

	private Context _context;
	private Contract _noContract;
	
	public ContractListItemFactory(Context context, Contract noContract) {
		_context = context;
		_noContract = noContract;
	}
	
	@Override
	public List<ListItem> buildListItems(SelectionEntityList<Contract> list) {
		Context context = _context;
		List<ListItem> listItems = new ArrayList<ListItem>();
		
		// A grouper is created from the component factory on each build, and its titles are looked
		// up by the ids stored in the grouped list, so it should be the same product that grouped
		// the list.
		ContractGrouper grouper = Factory.instance.create(ContractGrouper.class, context);
		// The cast assumes the selection list wraps a GroupedEntityList; any other list type
		// throws ClassCastException here.
		GroupedEntityList<Integer, Contract> groupedList = (GroupedEntityList<Integer, Contract>) list.getEntityList();
		
		for(Group<Integer, Contract> group : groupedList.getGroups()) {
			if(group.getId().intValue() == ContractGrouper.GROUP_HEADER) {
				for(Contract contract : group.getElements()) {
					// Identity comparison: only the exact placeholder instance passed to the
					// constructor gets a row, and any other contract in the header group is
					// dropped.
					if(contract == _noContract) {
						SelectionModel<Contract> sm = list.getSelectionModel(contract);
						listItems.add(new SimpleSelectableListItem(_context, _context.getString(R.string.no_contract_selected), sm));
					}
				}
			}
			else {
				// The section row goes in before its contracts, and groups appear in the order
				// that the grouped list returns them.
				String title = grouper.getTitle(context, group.getId());
				listItems.add(new SectionListItem(context, title));
				addContractItems(listItems, group.getElements(), list);
			}
		}
		
		return listItems;
	}

	private void addContractItems(List<ListItem> listItems,
			List<Contract> contracts,
			SelectionEntityList<Contract> list) {
		for(Contract contract : contracts) {
			SelectionModel<Contract> sm = list.getSelectionModel(contract);
			SelectableContractListItem item = new SelectableContractListItem(_context);
			item.setContract(contract);
			item.setSelectionModel(sm);
			listItems.add(item);
		}
	}

}
