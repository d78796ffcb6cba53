/*
 * Adds preferred store ids and active manufacturer agreements to the profile fields.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.user.ProfileFields;

import java.util.Arrays;

public class SoneparDEProfileFields extends ProfileFields {

    /**
     * Serialized second by position, although it is declared first.
     */
    @SerializableField(lengthType = 1, position = 1, type = 19)
    private String[] _activeManufacturerAgreements;

    @SerializableField(lengthType = 0, position = 0, type = 18)
    private int[] _preferredStoreIds;

    @Override
    public String toString() {
        return "SoneparDEProfileFields{" +
                "_preferredStoreIds=" + Arrays.toString(_preferredStoreIds) +
                "_activeManufacturerAgreements=" + Arrays.toString(_activeManufacturerAgreements) +
                "}";
    }

    /**
     * Returns the stored array itself, so a caller's changes to it affect this object.
     */
    public String[] getActiveManufacturerAgreements() {
        return _activeManufacturerAgreements;
    }

    public int[] getPreferredStoreIds() {
        return _preferredStoreIds;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setPreferredStoreIds(int[] values) {
        _preferredStoreIds = values;
    }
}
