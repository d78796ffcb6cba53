/*
 * A comparator for contracts that can be told which single contract id to order ahead of the rest.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

@ProductId
public interface ContractComparator extends Comparator<Contract> {
    void setFirstContractId(IdentByteArray firstContractId);
}
