/*
 * Price variant with a single value, created through build or the empty constructor. Equality and
 * hashing depend only on that value and ignore the inherited price fields, so two prices built
 * with the same value are equal.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Price with a single value.
 */
public class StandardPrice extends Price {
    /**
     * Field number: 0
     */
    @SerializableField(position = 0, type = 8)
    protected long _value;

    public StandardPrice() {
    }

    private StandardPrice(long value) {
        _value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a StandardPrice.
        if (o == null || getClass() != o.getClass()) return false;

        StandardPrice that = (StandardPrice) o;

        if (_value != that._value) return false;
        return true;
    }

    @Override
    public int getType() {
        return Price.STANDARD_PRICE;
    }

    @Override
    public int hashCode() {
        // Seeds from a constant, so equal prices hash alike.
        int result = 17;
        result = HashCodeUtil.hash(result, _value);
        return result;
    }

    @Override
    public String toString() {
        // For build(250) with no price fields, this gives StandardPrice: priceFields=null,
        // value=250.
        return "StandardPrice: " +
                super.toString() +
                ", value=" + _value;
    }

    /**
     * Outside this class, the constructor that takes a value is reachable only through this
     * factory.
     */
    public static StandardPrice build(long value) {
        return new StandardPrice(value);
    }

    public long getValue() {
        return _value;
    }
}
