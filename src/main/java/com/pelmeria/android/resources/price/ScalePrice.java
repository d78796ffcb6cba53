/*
 * Price variant made of an array of ScalePriceEntry tiers, each pairing a limit with its own
 * nested Price. It reports SCALE_PRICE and lists every tier in toString.
 */
package com.pelmeria.android.resources.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ScalePrice extends Price {

    /**
     * Field number: 0
     */
    @SerializableField(position = 0,  type = 23, lengthType = 0)
    private ScalePriceEntry[] _scalePrices;

    @Override
    public int getType() {
        return Price.SCALE_PRICE;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = HashCodeUtil.hash(result, _scalePrices);
        return result;
    }

    @Override
    public String toString() {
        // Each entry is followed by a comma, so two entries a and b print as [a,b,] after the base
        // text.
        StringBuilder sb = new StringBuilder();
        sb.append("ScalePriceList: ");
        sb.append(super.toString());
        sb.append("[");
        for (ScalePriceEntry priceEntry : _scalePrices) {
            sb.append(priceEntry).append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    public @NonNull
    ScalePriceEntry[] getScalePrices() {
        // Returns the stored array itself, so changes made by the caller reach this price.
        return _scalePrices;
    }
}
