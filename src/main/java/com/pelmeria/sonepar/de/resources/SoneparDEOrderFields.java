/*
 * Adds a purchase order indicator string to the order fields, readable only through its getter.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.order.OrderFields;

public class SoneparDEOrderFields extends OrderFields {

    /**
     * There is no setter, so the field stays null unless serialization fills it.
     */
    @SerializableField(optional = true, position = 0, type = 13)
    protected String _purchaseOrderIndicator;

    @Override
    public String toString() {
        return "SoneparDEOrderFields{" +
                "_purchaseOrderIndicator='" + _purchaseOrderIndicator + '\'' +
                '}';
    }

    public String getPurchaseOrderIndicator() {
        return _purchaseOrderIndicator;
    }
}
