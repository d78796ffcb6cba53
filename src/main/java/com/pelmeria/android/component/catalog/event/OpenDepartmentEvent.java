/*
 * Serializable, analytics-tracked request to open a department, built from a department instance
 * or from just its id. Default serialization keeps the id and the track context. The transient
 * department is loaded synchronously by id on the first getDepartment call when none is held, for
 * example after deserialization.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenDepartmentEvent implements TrackableEvent, Serializable {
	private static final long serialVersionUID = 1L;

	private TrackContext _trackContext;

	private transient Department _department;
	
	private int _departmentId;

	public OpenDepartmentEvent(Department department) {
		setDepartment(department);
	}

	public OpenDepartmentEvent(int departmentId) {
		_departmentId = departmentId;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;		
	}

	@Override
	public String toString() {
		return "OpenDepartmentEvent [_departmentId=" + _departmentId + "]";
	}

	public Department getDepartment() {
		// The loaded department is cached, so later calls reuse it; if the load returns null, the
		// next call loads again.
		if (_department == null) {
			_department = Department.loadSynchronously(_departmentId);
		}
		return _department;
	}

	public void setDepartment(Department department) {
		// A null department keeps the old id, so getDepartment then reloads that id.
		if (department != null) {
			_departmentId = department.getDepartmentId();
		}
		_department = department;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject(); 
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}

}
