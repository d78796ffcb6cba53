/*
 * Common comparator type for shopping lists; implementations register under it as product id.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

@ProductId
public interface ShoppingListComparator extends Comparator<ShoppingList>
{
}
