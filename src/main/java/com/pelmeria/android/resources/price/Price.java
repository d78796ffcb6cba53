/*
 * Base of the price resources: it holds the price fields that every variant shares. Each of the
 * five subclasses overrides getType with one of the constants below.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(
        classes = {
                StandardPrice.class,
                RebatePrice.class,
                ScalePrice.class,
                OnRequestPrice.class,
                NoPrice.class
        }
)
public class Price implements Polymorphic {

    // The type codes follow the order of the classes in the annotation, from StandardPrice at 0 to
    // NoPrice at 4.
    public static final int STANDARD_PRICE = 0;
    public static final int REBATE_PRICE = 1;
    public static final int SCALE_PRICE = 2;
    public static final int ON_REQUEST_PRICE = 3;
    public static final int NO_PRICE = 4;

    /**
     * Field number: 0
     */
    @SerializableField(
            position = 0,
            type  = 22
    )
    protected PriceFields _priceFields;

    @Override
    public int getType() {
        // The base class is not one of the listed variants, so it answers -1, which lies outside
        // the 0 to 4 range of the constants.
        return -1;
    }

    @Override
    public String toString() {
        // Subclasses such as StandardPrice and RebatePrice embed this text in their own output,
        // and an unset field prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("priceFields=").append(_priceFields);
        return sb.toString();
    }

    public PriceFields getPriceFields() {
        return _priceFields;
    }

    public void setPriceFields(PriceFields value) {
        _priceFields = value;
    }
}
