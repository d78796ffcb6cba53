/*
 * Orders shopping lists so that the list whose name matches, ignoring case, the name a subclass
 * supplies sorts first. All other lists sort by name, ignoring case. Subclasses only provide that
 * pinned name.
 */
package com.pelmeria.wholesale.model.user.lists;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;

public abstract class WHShoppingListComparator implements ShoppingListComparator {

    @Override
    public int compare(ShoppingList shopListOne, ShoppingList shopListTwo) {
        int result;
        String firstName = shopListOne.getName();
        String secondName = shopListTwo.getName();
        if (firstName == null || secondName == null || firstName == secondName) {
            result = 0;
        } else if (firstName.equalsIgnoreCase(getNameOfFirstTopListedList())) {
            result = -1;
        } else if (secondName.equalsIgnoreCase(getNameOfFirstTopListedList())) {
            result = 1;
        } else {
            result = firstName.compareToIgnoreCase(secondName);
        }
        return result;
    }

    protected abstract String getNameOfFirstTopListedList();
}
