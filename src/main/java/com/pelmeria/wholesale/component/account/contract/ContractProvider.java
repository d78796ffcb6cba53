package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;

public interface ContractProvider
{
	/**
	 * Returns the contract shown at the given adapter position.
	 */
	Contract getContract(int position);
}
