/*
 * Adds a serialized flag that marks a shopping list as a company list; it defaults to false and
 * has a getter and a setter.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.lists.ShoppingListFields;

public class SoneparDEShoppingListFields extends ShoppingListFields {

    @SerializableField(position = 0, type = 0)
    private boolean _isCompanyShoppingList;

    public boolean isCompanyShoppingList() {
        return _isCompanyShoppingList;
    }

    public void setIsCompanyShoppingList(boolean isCompanyShoppingList) {
        _isCompanyShoppingList = isCompanyShoppingList;
    }

    @Override
    public String toString() {
        return "SoneparDEShoppingListFields [_isCompanyShoppingList=" + _isCompanyShoppingList + "]";
    }
}
