/*
 * Serializable, analytics-tracked request to reconstruct a department, given either as an instance
 * or as an id. Default serialization writes only the id and the track context. The transient
 * department is loaded synchronously by id when getDepartment finds none held.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReconstructDepartmentEvent implements TrackableEvent, Serializable {
	private static final long serialVersionUID = 1L;

	private TrackContext _trackContext;

	private transient Department _department;
	
	private int _departmentId;

	public ReconstructDepartmentEvent(Department department) {
		setDepartment(department);
	}

	public ReconstructDepartmentEvent(int departmentId) {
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
		return "OpenDepartmentInAppCatalogEvent [_departmentId=" + _departmentId + "]";
	}

	public Department getDepartment() {
		if (_department == null) {
			// The result is cached, and a null result means the next call loads again.
			_department = Department.loadSynchronously(_departmentId);
		}
		return _department;
	}

	public void setDepartment(Department department) {
		// A null argument clears the cached department but keeps the id, so the next getDepartment
		// reloads, for example, department 12 if the event was built with 12.
		_department = department;
		if (department != null) {
			_departmentId = department.getDepartmentId();
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject(); 
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
}
