/*
 * Contract for the export actions offered for basket, order and shopping-list positions: the
 * has... methods tell whether any action is available, and the get... methods build them for a
 * given list of positions.
 */
package com.pelmeria.android.common.factory;

import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface ExportActionFactory {
	public boolean hasBasketExportActions();
	public boolean hasOrderExportActions();
	public boolean hasShoppinglistExportActions();
	public List<ExportAction> getBasketExportActions(List<Position> positions);
	public List<ExportAction> getOrdersExportActions(List<Position> positions);
	public List<ExportAction> getShoppinglistExportActions(List<Position> positions);
}
