/*
 * Extends the contract resource fields with an object id, a consignment flag and a consignment
 * name, each tagged with a SerializableField position. The two strings are marked optional and the
 * flag is not.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.contract.ContractFields;

public class JobSiteContractFields extends ContractFields {

    @SerializableField(position = 0, type = 13, optional = true)
    private String _objectId;

    @SerializableField(position = 1, type = 0)
    private boolean _isConsignment;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _consignmentName;

    /**
     * Shows only these three fields, not any inherited ContractFields values.
     */
    @Override
    public String toString() {
        return "JobSiteContractFields [_objectId=" + _objectId
                + ", _isConsignment=" + _isConsignment
                + ", _consignmentName=" + _consignmentName + "]";
    }

    public String getConsignmentName() {
        return _consignmentName;
    }

    public String getObjectId() {
        return _objectId;
    }

    public boolean isConsignment() {
        return _isConsignment;
    }

}
