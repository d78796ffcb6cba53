/*
 * Builds one list row for a Department. The constructor inflates the row layout, finds its icon
 * and text views and gives each one to its own controller, then stores the row so getView can
 * return it. setCellModel hands the department's observable to both controllers, which keeps the
 * icon and the name tied to the same department.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentCell implements Cell {

	protected static final boolean LOG_DEBUG = false;

	protected View _view;
	private Context _context;
	private EventHandler _eventHandler;
	protected Department _model;

	private DepartmentNameController _departmentNameController;
	private DepartmentIconController _departmentIconController;

	public DepartmentCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
		_context = context;
		_eventHandler = eventHandler;

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the view is not attached here; getView returns it to the
		// caller to place.
		View view = inflater.inflate(R.layout.list_item_department, null);

		ImageView iconView = (ImageView) view.findViewById(R.id.icon);
		TextView textView = (TextView) view.findViewById(R.id.text);

		_departmentNameController = new DepartmentNameController(context, textView);
		// The third argument selects the icon controller's variant; the grid cell passes 1 where
		// this cell passes 0.
		_departmentIconController = new DepartmentIconController(context, iconView, 0);

		setView(view);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// Identity check, so binding the same Department instance again does nothing and the
		// controllers keep their current registrations. A different object must be a Department,
		// or the cast throws.
		if (model != _model) {
			_model = (Department) model;
			Department.Observable observable = _model.getObservable();

			// Both controllers get the same observable, so the icon and the name always describe
			// the same department.
			_departmentIconController.setDepartment(observable);
			_departmentNameController.setDepartment(observable);

		}
	}

	public void setView(View view) {
		_view = view;
	}

}
