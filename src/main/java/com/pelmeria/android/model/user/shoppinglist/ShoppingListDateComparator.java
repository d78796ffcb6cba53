/*
 * Orders shopping lists newest date first. If either list has no date, the two compare as equal.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.resources.time.DateTime;

public class ShoppingListDateComparator implements ShoppingListComparator
{
    @Override
    public int compare(ShoppingList lhs, ShoppingList rhs)
    {
        int result = 0;

        DateTime lhsDate = lhs.getDate();
        DateTime rhsDate = rhs.getDate();
        if (lhsDate != null && rhsDate != null)
        {
            // Swapping the operands reverses the natural date order, so a later date sorts
            // earlier.
            result = rhsDate.compareTo(lhsDate);
        }
        return result;
    }
}
