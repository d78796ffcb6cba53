/*
 * Holds the id of the currently chosen contract as a single optional serialized field.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SelectedContract {

    /**
     * Optional in the serialized form, so it can be null when no id is stored.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    protected IdentByteArray _selectedContractId;

    @Override
    public String toString() {
        return "SelectedContract [_selectedContractId=" + _selectedContractId + "]";
    }

    public IdentByteArray getSelectedContractId() {
        return _selectedContractId;
    }

    public void setSelectedContractId(IdentByteArray selectedContractId) {
        _selectedContractId = selectedContractId;
    }

}
