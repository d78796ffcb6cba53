/*
 * Orders contracts so that the one whose id matches the id given to setFirstContractId comes
 * first. All other contracts are ordered ascending by their number, parsed as an integer.
 */
package com.pelmeria.sonepar.de.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.sonepar.de.SoneparDEProducts;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.contract.ContractComparator;

@Product(path = SoneparDEProducts.PATH, productId = ContractComparator.class)
public class SoneparDEContractComparator implements ContractComparator {

	@SuppressWarnings("rawtypes")
	protected IdentByteArray _firstContractId;

	public SoneparDEContractComparator() {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public int compare(Contract lhs, Contract rhs) {
		int compare = 0;
		
		Ident leftID = lhs.getId();
		Ident rightID = rhs.getId();
		
		// A match on the left id returns -1 before the right id is checked.
		if (EqualsUtil.equals(leftID, _firstContractId)) {
			// must be before all non-principal contracts
			compare = -1;
		}
		else if (EqualsUtil.equals(rightID, _firstContractId)) {
			// must be before all non-principal contracts
			compare = 1;
		}
		else {
			// Both numbers must parse as integers. Example: numbers "12" and "7" give 12 - 7 = 5,
			// a positive result, so contract 7 sorts before 12.
			int leftNumber = Integer.parseInt(lhs.getNumber());
			int rightNumber = Integer.parseInt(rhs.getNumber());
			compare = leftNumber - rightNumber;
		}
		return compare;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setFirstContractId(IdentByteArray id) {
		_firstContractId = id;
	}

}
