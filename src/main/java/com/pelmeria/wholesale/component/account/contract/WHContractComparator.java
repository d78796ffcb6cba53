/*
 * Orders the contract whose id matches the configured first id ahead of every other contract, and
 * sorts the rest by name, ignoring case.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = ContractComparator.class)
public class WHContractComparator implements ContractComparator
{
	protected IdentByteArray _firstContractId;

	@Override
	public int compare(Contract one, Contract two)
	{
		int ret = 0;

		Ident id1 = one.getId();
		Ident id2 = two.getId();

		// Example with first id X: (X, Y) gives -1 and (Y, X) gives 1. If neither matches, "b"
		// against "A" gives a positive number. A null name on either side makes the pair compare
		// as equal.
		if (EqualsUtil.equals(id1, _firstContractId))
		{
			ret = -1;
		}
		else if (EqualsUtil.equals(id2, _firstContractId))
		{
			ret = 1;
		}
		else
		{
			String name1 = one.getName();
			String name2 = two.getName();
			if (name1 != null && name2 != null)
			{
				ret = name1.compareToIgnoreCase(name2);
			}
		}
		return ret;
	}

	@Override
	public void setFirstContractId(IdentByteArray firstContractId)
	{
		_firstContractId = firstContractId;
	}
}
