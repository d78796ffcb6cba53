/*
 * Keeps a TextView showing the name of whichever department observable it is bound to.
 * setDepartment detaches from the previous observable, blanks the text, then subscribes; later
 * updates write the name, and an unavailable notice blanks it again.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameController implements DepartmentObserver {
	private Context _context;
	private TextView _nameView;
	private Department.Observable _departmentObservable;

	public DepartmentNameController(Context context, TextView nameView) {
		// Only the view is checked because every callback writes to it; the context is stored even
		// when null.
		ValidationUtil.validateNotNull(nameView, "nameView");

		_context = context;
		_nameView = nameView;
	}

	// ------- DepartmentObserver -------

	@Override
	public void onDepartmentUnavailable(int id, int state, int error) {
		setName(null);
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		setName(department.getName());
	}

	// ------- Interface -------

	public void setDepartment(Department.Observable departmentObservable) {
		if (_departmentObservable != null) {
			_departmentObservable.removeObserver(this);
		}
		// Clearing before subscribing keeps the previous department's name from staying visible
		// while the new one has not reported.
		reset();
		_departmentObservable = departmentObservable;
		departmentObservable.addObserver(this, true);
	}

	// ------- Helper methods -------
	private void reset() {
		setName(null);
	}

	private void setName(String name) {
		_nameView.setText(name);
	}

}
