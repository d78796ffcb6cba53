package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

import java.util.List;

/**
 * Creates a new, stored shopping list with copies of the given positions.
 */
public interface ShoppingListFactory {

	/**
	 * The given positions are only copied and stay in their own list.
	 */
	ShoppingList createShoppingList(String name, List<Position> positions);
}
