/*
 * Price variant that holds a current value and the older value it replaces, created through the
 * static build factory or the empty constructor. Equality and hashing use only these two values,
 * so the inherited price fields take no part.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Price with a current value and the old value it replaces.
 */
public class RebatePrice extends Price {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0, type = 8)
    protected long _value;

    /**
     * Field number: 1
     */
    @SerializableField(position = 1, type = 8)
    private long _oldValue;

    public RebatePrice() {
    }

    private RebatePrice(long value, long oldValue) {
        _value = value;
        _oldValue = oldValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps a RebatePrice from equalling an instance of any subclass,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        RebatePrice that = (RebatePrice) o;

        // Both values must match; checking the current value first just ends early on the more
        // common difference.
        if (_value != that._value) return false;
        if (_oldValue != that._oldValue) return false;

        return true;
    }

    @Override
    public int getType() {
        return Price.REBATE_PRICE;
    }

    @Override
    public int hashCode() {
        // Seeds from a constant, so equal prices hash alike.
        int result = 17;
        result = HashCodeUtil.hash(result, _value);
        result = HashCodeUtil.hash(result, _oldValue);
        return result;
    }

    @Override
    public String toString() {
        // For build(80, 100) with no price fields, this gives RebatePrice: priceFields=null,
        // oldValue=100, value=80.
        StringBuilder sb = new StringBuilder();
        sb.append("RebatePrice: ");
        sb.append(super.toString());
        sb.append(", oldValue=");
        sb.append(_oldValue);
        sb.append(", value=");
        sb.append(_value);
        return sb.toString();
    }

    /**
     * Arguments take the current value first and then the old one; outside this class, the private
     * constructor is reached only through here.
     */
    public static RebatePrice build(long value, long oldValue) {
        return new RebatePrice(value, oldValue);
    }

    public long getOldValue() {
        return _oldValue;
    }

    public long getValue() {
        return _value;
    }
}
