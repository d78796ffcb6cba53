/*
 * Formats a contract as its name alone, so a null name gives null text.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = ContractFormatter.class)
public class WHContractFormatter implements ContractFormatter
{
	@Override
	public CharSequence format(Contract contract)
	{
		CharSequence	name = contract.getName();
		return name;
	}
}
