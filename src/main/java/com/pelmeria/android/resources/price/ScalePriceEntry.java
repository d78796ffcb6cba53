/*
 * One tier of a scale price: a limit stored as a long, paired with a Price that may be any of the
 * price variants. Entries compare and hash by both the limit and the price, and the price check
 * uses the variant's own equals.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ScalePriceEntry {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0, type = 9)
    private long _limit;

    /**
     * Field number: 1
     */
    @SerializableField(position = 1,  type = 22)
    private Price _price;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScalePriceEntry that = (ScalePriceEntry) o;
        // The price is compared only when the limits match; otherwise the result stays false.
        boolean result = false;
        if (_limit == that._limit) {
            result = _price.equals(that._price);
        }
        return result;
    }


    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtil.hash(result, _limit);
        result = HashCodeUtil.hash(result, _price);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScalePriceEntry: price=");
        sb.append(_price).append(" limit=").append(_limit);
        return sb.toString();
    }

    public int getLimit() {
        // Narrows the stored long to int, so a limit above Integer.MAX_VALUE comes back cut to its
        // low 32 bits.
        return (int) _limit;
    }

    public Price getPrice() {
        return _price;
    }

    public void setLimit(final int limit) {
        // Widening the int to long loses nothing, so a value set here reads back unchanged through
        // getLimit.
        _limit = limit;
    }

    public void setPrice(final Price price) {
        _price = price;
    }
}
