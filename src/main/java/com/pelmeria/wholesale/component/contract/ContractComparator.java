/*
 * Orders contracts alphabetically by name, ignoring case; a null name on either contract makes
 * compare throw NullPointerException.
 */
package com.pelmeria.wholesale.component.contract;

import com.pelmeria.android.model.user.contract.Contract;

import java.util.Comparator;

public class ContractComparator implements Comparator<Contract> {

	@Override
	public int compare(Contract contract1, Contract contract2) {
		String name1 = contract1.getName();
		String name2 = contract2.getName();
		return name1.compareToIgnoreCase(name2);
	}

}
