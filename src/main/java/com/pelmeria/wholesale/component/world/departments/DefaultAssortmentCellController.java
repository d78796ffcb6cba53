/*
 * Drives one image tile in the assortment grid. assemble creates the tile, and setDepartmentId
 * stores the id and starts a department load that fills the tile through the observer callbacks. A
 * click on the tile sends an OpenDepartmentEvent for the stored id to the event handler. assemble
 * must run before setDepartmentId or applyStyle, because both use the tile.
 */
package com.pelmeria.wholesale.component.world.departments;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product (path = "commerce/wholesale", productId = AssortmentCellController.class)
public class DefaultAssortmentCellController implements AssortmentCellController, ComponentAssembly, DepartmentObserver, View.OnClickListener {

	private ImageTileUI _tile;
	private int _departmentId;
	private EventHandler _eventHandler;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {

		_tile = factory.create(ImageTileUI.class);
	}

	@Override
	public ComponentUI getAssortmentCell() {

		return _tile;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {

		_eventHandler = eventHandler;
	}

	@Override
	public void setDepartmentId(int departmentId) {

		_departmentId = departmentId;
		// This cell is passed as the observer, so the icon and title are set from
		// onDepartmentUpdated and not here.
		Department.load(departmentId, this);

		// The click listener is attached here, so the tile answers clicks only once a department
		// id has been set.
		_tile.getRoot().setOnClickListener(this);
	}

	@Override
	public void applyStyle(ImageTileStyle style) {

		_tile.applyStyle(style);
	}

	@Override
	public void onDepartmentUpdated(Department department) {

		Integer icon = department.getIconId();
		// A department with no icon id keeps whatever icon the tile already shows; only the title
		// is replaced.
		if (icon != null) {

			_tile.setIcon(icon.intValue());
		}

		_tile.setTitle(department.getName());
	}

	@Override
	public void onDepartmentUnavailable(int departmentId, int state, int error) {
		
	}

	@Override
	public void onClick(View v) {

		// With no handler set, clicks are ignored.
		if (_eventHandler != null) {
			
			OpenDepartmentEvent openDepartmentEvent = new OpenDepartmentEvent(_departmentId);
			_eventHandler.handleEvent(openDepartmentEvent);
		}
	}

}
