/*
 * Holds a gross price and a net price filled by serialization and exposed through getters only.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.price.Price;

public class SoneparDEPrice {
    /**
     * Both prices share one serialized type, ordered gross then net by position.
     */
    @SerializableField(position = 0, type = 22)
    private Price _grossPrice;
    @SerializableField(position = 1, type = 22)
    private Price _netPrice;

    @Override
    public String toString() {
        return "SoneparDEPrice{" +
                "_grossPrice=" + _grossPrice +
                ", _netPrice=" + _netPrice +
                '}';
    }

    public Price getGrossPrice() {
        return _grossPrice;
    }

    public Price getNetPrice() {
        return _netPrice;
    }
}
