/*
 * Turns a contract into the text shown for it in a list.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ContractFormatter
{
	CharSequence format(Contract contract);
}
