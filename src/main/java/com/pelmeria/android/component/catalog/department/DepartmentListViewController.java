/*
 * Shows a department's entries in a list inside the department root layout, with the screen title
 * following the department's name. onCreate reads the launching intent through
 * DepartmentViewControllerExtrasExtractor, builds the DepartmentListController, then registers
 * this controller as an observer of the department. onCreateView later places the list
 * controller's view into the layout's content container, so onCreate must run first. Each
 * onDepartmentUpdated call with a different instance passes it to the list controller and retitles
 * the screen.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListViewController extends ViewControllerBase	implements DepartmentViewController, DepartmentObserver {

	private DepartmentListController _departmentListController;
	private TrackContext _trackContext;
	private Department _department;
	
	public Department getDepartment() {
		return _department;
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}
	
	@Override
	public void onAppear() {
		// View tracking is handed to the list controller before the base class's own appearance
		// handling runs.
		_departmentListController.trackView();
		super.onAppear();
	}
	
	@Override
	public void onCreate() {
		DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
		_trackContext = extractor.getTrackContext();
	
		// Built before the observer is registered below, because onDepartmentUpdated calls into
		// this controller.
		_departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this, extractor.getActivatedId(),
				extractor.getTrackCategory(), _trackContext);

		extractor.getDepartment().addObserver(this, true);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		TouchEventRelativeLayout masterView = (TouchEventRelativeLayout) layoutInflater.inflate(R.layout.department_rootview, null);
		ViewGroup contentContainer = (ViewGroup) masterView.findViewById(R.id.content);
		contentContainer.addView(_departmentListController.getView());
		return masterView;
	}
	
	@Override
	public void onDepartmentUpdated(Department department) {
		// Repeated notifications for the same instance are ignored, so the list is only reset when
		// the department object itself changes.
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}
			_department = department;
			_departmentListController.setDepartment(_department);
			updateTitle();
		}		
	}
	
	@Override
	public void onDepartmentUnavailable(int departmentId, int state, int error) {
	}

	@Override
	public void setActivatedIndexAndId(int activatedIndex) {
		_departmentListController.setActivatedIndexAndId(activatedIndex);		
	}

	private void updateTitle() {
		if (_department != null) {
			setTitle(_department.getName());
		}
		else {
			setTitle("");
		}
	}
}
