/*
 * Adds two values to the remark model for the wholesale remark step: whether a consignment entry
 * is mandatory, and the id of the selected contract.
 */
package com.pelmeria.wholesale.component.checkout.remark;

import com.pelmeria.android.component.checkout.remark.RemarkModel;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public interface WHRemarkModel extends RemarkModel
{
    boolean isAdhocConsignmentMandatory();

    IdentByteArray getSelectedContractId();
}
