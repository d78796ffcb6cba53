/*
 * Builds one grid item for a Department, with a hyphenating name controller and the icon
 * controller created with 1 where the list cell uses 0. Construction goes through the protected
 * createView, so a subclass can inflate a different layout while getView and setCellModel stay the
 * same. setCellModel binds each new department's observable to both controllers and ignores a
 * repeat of the same instance.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentGridCell implements Cell {

	protected static final boolean LOG_DEBUG = false;

	protected View _view;
	private Context _context;
	private EventHandler _eventHandler;
	protected Department _model;

	private DepartmentNameHyphenedController _departmentNameController;
	private DepartmentIconController _departmentIconController;

	/**
	 * Sets nothing, so every field is null. A caller using this constructor must call createView,
	 * or setView and provide controllers, before getView or setCellModel.
	 */
	public DepartmentGridCell() {

	}

	public DepartmentGridCell(Context context, EventHandler eventHandler, CellConfiguration cellConfig) {
		_context = context;
		_eventHandler = eventHandler;
		createView(context);
	}

	/**
	 * A subclass that overrides this must assign both controllers and call setView, because
	 * setCellModel and getView read them.
	 */
	protected void createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_item_department_type_grid, null);

		ImageView iconView = (ImageView) view.findViewById(R.id.icon);
		TextView textView = (TextView) view.findViewById(R.id.text);

		_departmentNameController = new DepartmentNameHyphenedController(context, textView);
		_departmentIconController = new DepartmentIconController(context, iconView, 1);

		setView(view);
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void setCellModel(Object model) {
		// Rebinding the identical Department does nothing. Any other object is cast to Department
		// and both controllers are repointed.
		if (model != _model) {
			_model = (Department) model;
			Department.Observable observable = _model.getObservable();
			_departmentIconController.setDepartment(observable);
			_departmentNameController.setDepartment(observable);

		}
	}

	public void setView(View view) {
		_view = view;
	}

}
