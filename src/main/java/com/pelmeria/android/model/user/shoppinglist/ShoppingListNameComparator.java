/*
 * Orders shopping lists alphabetically by name, ignoring case, and is registered as the commerce
 * implementation of ShoppingListComparator.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ShoppingListComparator.class)
public class ShoppingListNameComparator implements ShoppingListComparator
{
    @Override
    public int compare(ShoppingList lhs, ShoppingList rhs)
    {
        int result = 0;

        String lhsName = lhs.getName();
        String rhsName = rhs.getName();
        // A missing name on either side makes the lists compare as equal; otherwise, for example,
        // "apples" sorts before "Bread".
        if (lhsName != null && rhsName != null)
        {
            result = lhsName.compareToIgnoreCase(rhsName);
        }
        return result;
    }
}
