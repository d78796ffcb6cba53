/*
 * Adds two optional profile defaults to the profile fields: a delivery method identifier and a
 * part delivery flag. Both are object types, so an absent value stays null.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.user.ProfileFields;

public class WHProfileFields extends ProfileFields {

	@SerializableField(position = 0, type = 22, optional = true)
	private IdentByteArray _defaultDeliveryMethodId;

    @SerializableField(position = 1, type = 0, optional = true)
    private Boolean _defaultPartDelivery;

    @Override
    public String toString() {
        // Appends both values after the inherited text, part delivery first although it is
        // declared second; a null value prints as null.
        StringBuilder result = new StringBuilder(super.toString());
        result.append("defaultPartDelivery=").append(_defaultPartDelivery).append("\n");
        result.append("defaultDeliveryMethodId=").append(_defaultDeliveryMethodId).append("\n");
        return result.toString();
    }

	public IdentByteArray getDefaultDeliveryMethodId() {
		return _defaultDeliveryMethodId;
	}

    public Boolean getDefaultPartDelivery() {
        return _defaultPartDelivery;
    }
}
