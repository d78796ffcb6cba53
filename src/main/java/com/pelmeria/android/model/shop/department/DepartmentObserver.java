package com.pelmeria.android.model.shop.department;

/**
 * Receives a department once it is loaded, or the reason why it could not be.
 */
public interface DepartmentObserver {

    void onDepartmentUpdated(Department department);

    /**
     * Failure names the department by id, with state and error telling why.
     */
    void onDepartmentUnavailable(int departmentId, int state, int error);
}
