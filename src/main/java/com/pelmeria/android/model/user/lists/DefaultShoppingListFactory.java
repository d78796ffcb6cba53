/*
 * Builds a named shopping list. It takes its fields from the core service's LIST resource and its
 * id from the app's IdGenerator, registers the model under ResourceId.LIST, then sets the name and
 * the current date. With no positions, the list is saved directly. Otherwise
 * ListUtil.copyToShoppingList adds the unlocked positions and saves only if it added at least one.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;

import java.util.List;

/**
 * Creates and persists a named shopping list with a generated id.
 */
public class DefaultShoppingListFactory implements ShoppingListFactory {

	@Override
	public ShoppingList createShoppingList(String name, List<Position> positions) {
		App app = App.getInstance();

		ShoppingListFields fields = createShoppingListFields();
		IdGenerator idGenerator = app.getIdGenerator();
		Ident id = idGenerator.generateShoppingListId();

		ShoppingList list = (ShoppingList) app.getResourceModelManager().createModel(ResourceId.LIST,
				id, new com.pelmeria.android.resources.lists.ShoppingList(fields));

		// A null list from the manager fails this assertion before any setter is reached.
		IfxAssert.assertNotNull(list, "Could not create list with id " + id);

		list.setName(name);
		list.setDate(DateTime.now());
		if ((positions == null) || positions.isEmpty()) {
			// No positions to add, save list
			list.save();
		} else {
			// If every position is locked, nothing is copied and nothing here saves the list.
			ListUtil.copyToShoppingList(positions, list);
		}

		return list;
	}

	/**
	 * Protected, so that subclasses can supply other fields; the default creates them from the
	 * core service's LIST resource.
	 */
	protected ShoppingListFields createShoppingListFields() {
		Resource resource = App.getInstance().getCoreService().getResource(ResourceId.LIST);
		return resource.createInstance(ShoppingListFields.class);
	}
}
