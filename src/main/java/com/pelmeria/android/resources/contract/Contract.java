/*
 * Serializable description of a contract: an optional number, name and delivery-address id, and a
 * required set of extra contract fields. Field positions 0 to 3 fix the serialized order.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class Contract {

    @SerializableField(optional = true, position = 0, type = 13)
    protected String _number;

    @SerializableField(optional = true, position = 1, type = 13)
    protected String _name;

    /**
     * Optional, so it may be null; ContractFactory.buildSoapContract checks for that before
     * reading its bytes.
     */
    @SerializableField(optional = true, position = 2, type = 22)
    protected IdentByteArray _deliveryAddressId;

    /**
     * The only field here not marked optional; ContractFactory.createContract fills it through
     * setContractFields.
     */
    @SerializableField(position = 3, type = 22)
    protected ContractFields _contractFields;

    @Override
    public String toString() {
        return "Contract [_number=" + _number + ", _name=" + _name
                + ", _deliveryAddressId=" + _deliveryAddressId
                + ", _contractFields=" + _contractFields + "]";
    }

    public IdentByteArray getDeliveryAddressId() {
        return _deliveryAddressId;
    }

    public ContractFields getFields() {
        return _contractFields;
    }

    public String getName() {
        return _name;
    }

    public String getNumber() {
        return _number;
    }

    /**
     * No other code in this class assigns the contract fields.
     */
    public void setContractFields(ContractFields contractFields) {
        _contractFields = contractFields;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setNumber(String number) {
        _number = number;
    }
}
