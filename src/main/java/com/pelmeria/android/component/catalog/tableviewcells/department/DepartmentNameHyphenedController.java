/*
 * Mirrors the plain name controller but shows the department's hyphened name in a TextView.
 * Binding through setDepartment unsubscribes from the old observable, clears the text and
 * subscribes to the new one. Updates then fill the view, and unavailability empties it.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameHyphenedController implements DepartmentObserver {
    private Context _context;
    private TextView _nameView;
    private Department.Observable _departmentObservable;

    public DepartmentNameHyphenedController(Context context,
                                            TextView nameView) {
        // Only the view is validated; a null context is accepted and stored.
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
        // The text comes from getNameHyphened rather than getName, which is the only difference in
        // behaviour from DepartmentNameController.
        setName(department.getNameHyphened());
    }

    // ------- Interface -------

    public void setDepartment(Department.Observable departmentObservable) {
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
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
