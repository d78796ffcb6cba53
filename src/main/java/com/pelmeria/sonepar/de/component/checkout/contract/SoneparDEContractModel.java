/*
 * State shared by the contract selection and new-contract steps: the chosen contract and its
 * delivery address, whether a contract is required, and whether creating one is allowed.
 */
package com.pelmeria.sonepar.de.component.checkout.contract;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;

public interface SoneparDEContractModel {

	public Contract getSelectedContract();

	public void setSelectedContract(Contract selectedContract);
	
	public Boolean isContractMandatory();
	
	public void setContractMandatory(Boolean contractMandatory);
	
	public boolean isCreateContractPermitted();
	
	public void setSelectedContractDeliveryAddress(IdentByteArray deliveryAddress);
	
}
