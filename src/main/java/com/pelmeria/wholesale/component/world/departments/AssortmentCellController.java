/*
 * Contract for one cell of the assortment grid. The caller gives it a department id, a click
 * handler and a tile style, and the cell exposes its tile UI.
 */
package com.pelmeria.wholesale.component.world.departments;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AssortmentCellController {

	void setEventHandler(EventHandler eventHandler);
	
	void setDepartmentId(int departmentId);

	void applyStyle(ImageTileStyle _cellStyle);

	ComponentUI getAssortmentCell();
}
