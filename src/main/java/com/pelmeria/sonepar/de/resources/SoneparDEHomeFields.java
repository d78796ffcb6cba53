/*
 * Extends the home fields with two serialized values, a news group id and a registration URL,
 * which are readable through getters only.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.home.HomeFields;

public class SoneparDEHomeFields extends HomeFields {

    /**
     * The position values number the serialized fields, so the id comes first at 0 even though it
     * is declared second.
     */
    @SerializableField(position = 1, type = 13)
    protected String _ePartnerRegistrationURL;
    @SerializableField(position = 0, type = 6)
    protected int _ePartnerNewsGroupId;

    @Override
    public String toString() {
        return "SoneparDEHomeFields{" +
                ", _ePartnerNewsGroupId=" + _ePartnerNewsGroupId +
                ", _ePartnerRegistrationURL=" + _ePartnerRegistrationURL +
                "}";
    }

    public int getEPartnerNewsGroupId() {
        return _ePartnerNewsGroupId;
    }

    public String getEPartnerRegistrationURL() {
        return _ePartnerRegistrationURL;
    }
}
