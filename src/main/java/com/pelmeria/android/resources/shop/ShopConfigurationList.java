/*
 * Wraps an array of ShopConfiguration objects, filled through the position 0 annotation or
 * setShopConfigurations, and prints one configuration per line.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ShopConfigurationList {
    @SerializableField(position = 0,
            lengthType = 0,
            type = 23)
    private ShopConfiguration[] _shopConfigurations;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Shop configurations:\n");
        // Expects the array to be set, because a null array makes this loop throw a
        // NullPointerException.
        for (int i = 0; i < _shopConfigurations.length; i++) {
            sb.append(_shopConfigurations[i]);
            sb.append("\n");
        }
        return sb.toString();
    }

    public ShopConfiguration[] getShopConfigurations() {
        return _shopConfigurations;
    }

    public void setShopConfigurations(ShopConfiguration[] shopSpecifiers) {
        _shopConfigurations = shopSpecifiers;
    }

}
