/*
 * Holds one currency as an ISO code, an optional name and a float exchange rate. Nothing in this
 * class writes the fields, so only the annotations at positions 0 to 2 can fill them, and they are
 * read back through getters and toString.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class Currency {

    @SerializableField(position = 0,
            type = 13)
    private String _iso;

    @SerializableField(position = 1,
            optional = true,
            type = 13)
    private String _name;

    @SerializableField(position = 2,
            type = 11)
    private float _exchangeRate;

    @Override
    public String toString() {
        return "Currency: iso=" + _iso + ", name=" + _name + ", exchangeRate=" + _exchangeRate;
    }

    public float getExchangeRate() {
        return _exchangeRate;
    }

    public String getIso() {
        return _iso;
    }

    public String getName() {
        return _name;
    }
}
