/*
 * Shows a department's entries in a list like the plain list controller, and adds a
 * DepartmentTextSearchPlugin wired to the list view and the root layout. onCreate reads the intent
 * extras and builds the DepartmentListController before observing the department. onCreateView
 * embeds the list view and creates the plugin. Each new department instance from
 * onDepartmentUpdated goes to both the list controller and the plugin, and then the title is set
 * from its name, or to an empty string when it is null.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.plugin.DepartmentTextSearchPlugin;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentTextSearchListViewController extends ViewControllerBase implements DepartmentViewController, DepartmentObserver {

	private DepartmentListController _departmentListController;
	private DepartmentTextSearchPlugin _textSearchPlugin;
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
		_departmentListController.trackView();
		super.onAppear();
	}

	@Override
	public void onCreate() {
		DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
		// The category is read once here and passed to the list controller, while the analytics
		// context is kept in a field for getTrackContext.
		TrackCategory listTrackCategory = extractor.getTrackCategory();
		
		_trackContext = extractor.getTrackContext();
	
		_departmentListController = new DepartmentListController(getActivity(), extractor.getListType(), this, extractor.getActivatedId(),
				listTrackCategory, _trackContext);

		extractor.getDepartment().addObserver(this, true);		
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		TouchEventRelativeLayout masterView = (TouchEventRelativeLayout) layoutInflater.inflate(R.layout.department_rootview, null);
		ViewGroup contentContainer = (ViewGroup) masterView.findViewById(R.id.content);
		contentContainer.addView(_departmentListController.getView());
		// The plugin receives both the list view and the whole root layout, and it must exist
		// before any department update reaches onDepartmentUpdated, which calls it without a null
		// check.
		_textSearchPlugin = new DepartmentTextSearchPlugin(getActivity(), _departmentListController.getView(), masterView);
		return masterView;
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		// Same-instance notifications are skipped, and a new instance first removes this observer
		// from the previous department before being stored.
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}
			_department = department;
			_departmentListController.setDepartment(_department);
			_textSearchPlugin.setDepartment(_department);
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
