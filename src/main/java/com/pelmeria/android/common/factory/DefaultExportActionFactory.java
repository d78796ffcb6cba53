/*
 * Builds the export actions offered for a list of positions, filtered by the current user's
 * permissions. Basket exports offer only the shopping-list actions (new list, extend list). Order
 * and shopping-list exports also put a basket action first when the user may update the basket.
 * Each has... check tests the same permissions as its get... method, so it returns true exactly
 * when that method would return a non-empty list.
 */
package com.pelmeria.android.common.factory;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.export.BasketExportAction;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExtendListExportAction;
import com.pelmeria.android.component.common.export.NewListExportAction;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(productId = ExportActionFactory.class, path = "commerce")
public class DefaultExportActionFactory implements ExportActionFactory {

	@Override
	public List<ExportAction> getBasketExportActions(List<Position> positions) {
		return getCommonActions(positions);
	}

	@Override
	public List<ExportAction> getOrdersExportActions(List<Position> positions) {
		return getAllActions(positions);
	}

	@Override
	public List<ExportAction> getShoppinglistExportActions(List<Position> positions) {
		return getAllActions(positions);
	}
	
	@Override
	public boolean hasBasketExportActions() {
		// The user is looked up on each call rather than kept in a field.
		User user = App.getInstance().getCurrentUser();
		
		return (user.hasPermission(Permission.CREATE_SHOPPINGLIST) || 
				user.hasPermission(Permission.UPDATE_SHOPPINGLIST));
	}
	
	@Override
	public boolean hasOrderExportActions() {
		User user = App.getInstance().getCurrentUser();
		
		return (
				user.hasPermission(Permission.UPDATE_BASKET) || 
				user.hasPermission(Permission.CREATE_SHOPPINGLIST) || 
				user.hasPermission(Permission.UPDATE_SHOPPINGLIST)
			);
	}

	@Override
	public boolean hasShoppinglistExportActions() {
		User user = App.getInstance().getCurrentUser();
		
		return (
				user.hasPermission(Permission.UPDATE_BASKET) || 
				user.hasPermission(Permission.CREATE_SHOPPINGLIST) || 
				user.hasPermission(Permission.UPDATE_SHOPPINGLIST)
			);
	}

	/**
	 * The basket action, when allowed, comes before the list actions; e.g. a user with
	 * UPDATE_BASKET and UPDATE_SHOPPINGLIST gets BasketExportAction, then ExtendListExportAction.
	 */
	private List<ExportAction> getAllActions(List<Position> positions) {
		List<ExportAction> exportActions = new ArrayList<ExportAction>();
		
		User user = App.getInstance().getCurrentUser();
		
		if(user.hasPermission(Permission.UPDATE_BASKET)) {
			exportActions.add(new BasketExportAction(positions));
		}
		
		exportActions.addAll(getCommonActions(positions));
		
		return exportActions;
	}
	
	/**
	 * All actions receive the same positions list; an empty result means the user holds neither
	 * shopping-list permission.
	 */
	private List<ExportAction> getCommonActions(List<Position> positions) {
		List<ExportAction> exportActions = new ArrayList<ExportAction>();
		
		User user = App.getInstance().getCurrentUser();
		
		if(user.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
			exportActions.add(new NewListExportAction(positions));
		}
		if(user.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
			exportActions.add(new ExtendListExportAction(positions));
		}
		
		return exportActions;
	}
}
