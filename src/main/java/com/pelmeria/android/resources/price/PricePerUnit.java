package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * This is the resource you want to use to specify price per unit.
 */
public class PricePerUnit {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0, type = 8)
    private long _value;

    /**
     * No-argument constructor leaves the value at zero.
     */
    public PricePerUnit() {
    }

    public PricePerUnit(final long value) {
        _value = value;
    }

    @Override
    public int hashCode() {
        // Starts from the identity hash of Object, so two instances holding the same value usually
        // hash differently.
        int result = super.hashCode();
        result = HashCodeUtil.hash(result, _value);
        return result;
    }

    @Override
    public String toString() {
        return String.valueOf(_value);
    }

    public long getValue() {
        return _value;
    }
}
