package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface EditContractViewController extends ViewController
{
	/**
	 * Intent extra key for the id of the contract to edit; when the extra is absent, the edit
	 * screen gets no contract id.
	 */
	String EXTRA_CONTRACT_ID = "contractId";
}
